/*
 * Dismisses the shares activity's current edit dialog when clicked. That dismissal then triggers
 * any dismiss listener attached to it.
 */
package berserker.android.apps.sambadroid;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final  SharesManagementActivity activity;


	DismissDialogClickListener(SharesManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editDialog.dismiss();
	}

}
