package berserker.android.apps.sambadroid;

import android.view.View;

class UsersRefreshClickListener implements View.OnClickListener {
	final UsersManagementActivity activity;


	UsersRefreshClickListener(UsersManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addUser();
	}

}
