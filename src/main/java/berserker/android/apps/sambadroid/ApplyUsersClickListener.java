/*
 * Dialog button handler that tells the users management activity to clear and save its users. If
 * that throws, the exception message is shown as a toast.
 */
package berserker.android.apps.sambadroid;

import android.content.DialogInterface;

import berserker.android.corelib.AppUtils;

class ApplyUsersClickListener implements
		android.content.DialogInterface.OnClickListener {
	final UsersManagementActivity activity;


	ApplyUsersClickListener(UsersManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			activity.clearAndSaveUsers();
		} catch (Exception e) {
			AppUtils.showToast(activity, e.getMessage());
		}
	}

}
