/*
 * On dismissal, clears the shares activity's editDialog reference, so the activity no longer holds
 * a dialog that is closed.
 */
package berserker.android.apps.sambadroid;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final SharesManagementActivity activity;

	DialogDismissListener(SharesManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.editDialog=null;
	}

}
