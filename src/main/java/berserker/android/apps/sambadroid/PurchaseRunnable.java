/*
 * Runnable that asks its PurchaseActivity to launch the caller when run.
 */
package berserker.android.apps.sambadroid;

class PurchaseRunnable implements Runnable {

	final PurchaseActivity activity;

	PurchaseRunnable(PurchaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.launchCaller();
	}
}
