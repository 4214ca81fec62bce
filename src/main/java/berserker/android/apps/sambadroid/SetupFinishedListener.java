/*
 * Billing setup callback: when result.c() is true it launches the purchase with the stored
 * payload, the fixed value 10001 and the activity's purchase listener; otherwise it reports a
 * setup error.
 */
package berserker.android.apps.sambadroid;

import android.util.Log;

import com.android.vending.b.l;
import com.android.vending.b.n;

class SetupFinishedListener implements l {

	final PurchaseActivity activity;

	private final String payload;

	SetupFinishedListener(PurchaseActivity activity, String payload) {
		this.activity = activity;
		this.payload = payload;
	}

	@Override
	public void a(n result) {
		Log.d("SambaDroid", "Setup finished.");

		// Returns early so no purchase starts after a failed setup; the message includes
		// result.b().
		if (!result.c()) {
			activity.purchaseError(activity.getString(R.string.error_in_app_billing_setup_error, result.b()));
			return;
		}

		Log.d("SambaDroid", "Setup successful, launching purchase");
		activity.billingHelper.launchPurchase(activity, payload, 10001, activity.purchaseListener);
	}
}
