/*
 * Closes the upgrade dialog when the view is clicked.
 */
package berserker.android.apps.sambadroid;

import android.view.View;

class UpgradeCancelClickListener implements View.OnClickListener {
	final UpgradeDialog dialog;

	UpgradeCancelClickListener(UpgradeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
