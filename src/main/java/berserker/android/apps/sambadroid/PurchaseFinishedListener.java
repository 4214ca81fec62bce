/*
 * Purchase completion callback for PurchaseActivity: it logs the result, updates the stored
 * license through LicenseStore, and reports success or an error message back to the activity.
 */
package berserker.android.apps.sambadroid;

import android.util.Log;

import com.android.vending.b.k;
import com.android.vending.b.n;
import com.android.vending.b.p;

class PurchaseFinishedListener implements k {

	final PurchaseActivity activity;

	PurchaseFinishedListener(PurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(n result, p purchase) {
		Log.d("SambaDroid", "Purchase finished: " + result);

		// Branches on result.a(): 0 applies the purchase data, 7 takes the restore path, and any
		// other value becomes an error message built from result.b().
		switch (result.a()) {
			case 0:
				Log.d("SambaDroid", "Purchase successful");
				LicenseStore.applyLicenseData(activity, purchase);
				activity.purchaseCompleted(R.string.purchase_activity_message_purchase_completed);
				break;
			case 7:
				Log.d("SambaDroid", "Purchase restored");
				// On the restore path purchase may be null, so opt1 is set directly instead.
				if (purchase != null) {
					LicenseStore.applyLicenseData(activity, purchase);
				} else {
					LicenseStore.setOpt1(activity, true);
				}
				activity.purchaseCompleted(R.string.purchase_activity_message_purchase_restored);
				break;
			default:
				Log.d("SambaDroid", "Purchase failed");
				activity.purchaseError(activity.getString(R.string.error_in_app_billing_purchase_error, result.b()));
				break;
		}
	}
}
