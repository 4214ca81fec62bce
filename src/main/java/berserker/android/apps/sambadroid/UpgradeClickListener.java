/*
 * Upgrade button handler that closes the dialog and, when the dialog still has a context, opens
 * the purchase screen with the caller name the dialog recorded.
 */
package berserker.android.apps.sambadroid;

import android.content.Context;
import android.view.View;

class UpgradeClickListener implements View.OnClickListener {
	final UpgradeDialog dialog;

	UpgradeClickListener(UpgradeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		Context ctx = dialog.getContext();
		if (ctx != null)
			ctx.startActivity(PurchaseActivity.createIntent(ctx,
					dialog.callerName));
	}

}
