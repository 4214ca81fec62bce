/*
 * Closes the given dialog on a view click. The activity reference is kept but not used by the
 * click itself.
 */
package berserker.android.apps.sambadroid;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	final UsersManagementActivity activity;

	private final Dialog dialog;

	CancelDialogClickListener(UsersManagementActivity activity, Dialog dialog) {
		this.activity = activity;

		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
