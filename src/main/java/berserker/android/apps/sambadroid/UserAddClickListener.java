/*
 * Add button handler that simply asks the users activity to start adding a user.
 */
package berserker.android.apps.sambadroid;

import android.view.View;

class UserAddClickListener implements View.OnClickListener {
	final UsersManagementActivity activity;


	UserAddClickListener(UsersManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addUser();
	}

}
