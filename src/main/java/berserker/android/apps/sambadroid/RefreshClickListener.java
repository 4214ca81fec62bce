package berserker.android.apps.sambadroid;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final SharesManagementActivity activity;


	RefreshClickListener(SharesManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addShare();
	}

}
