/*
 * Runs the shares activity's save when the dialog button is pressed. If saving throws, the
 * exception's message is shown as a toast instead of propagating.
 */
package berserker.android.apps.sambadroid;

import android.content.DialogInterface;

import berserker.android.corelib.AppUtils;

class ApplySharesClickListener implements
		android.content.DialogInterface.OnClickListener {
	final SharesManagementActivity activity;


	ApplySharesClickListener(SharesManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			activity.saveShares();
		} catch (Exception e) {
			AppUtils.showToast(activity, e.getMessage());
		}
	}

}
