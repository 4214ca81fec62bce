/*
 * Preference click handler that opens the purchase screen through PurchaseActivity's caller intent
 * and returns true so the click counts as handled.
 */
package berserker.android.apps.sambadroid;

import android.preference.Preference;

class PurchaseClickListener implements Preference.OnPreferenceClickListener {

	final OptionsActivity activity;

	PurchaseClickListener(OptionsActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(PurchaseActivity.createCallerIntent(activity));
		return true;
	}
}
