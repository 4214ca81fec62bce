package berserker.android.apps.sambadroid;

import android.view.View;

class ShareAddClickListener implements View.OnClickListener {
	final SharesManagementActivity activity;


	ShareAddClickListener(SharesManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addShare();
	}

}
