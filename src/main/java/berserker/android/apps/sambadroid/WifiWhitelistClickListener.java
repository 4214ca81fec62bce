/*
 * Preference click handler that opens the Wi-Fi whitelist screen only when LicenseStore reports
 * the app enabled, and otherwise shows the upgrade dialog; either way the click is consumed.
 */
package berserker.android.apps.sambadroid;

import android.content.Intent;
import android.preference.Preference;

class WifiWhitelistClickListener implements Preference.OnPreferenceClickListener {

	final OptionsActivity activity;

	WifiWhitelistClickListener(OptionsActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		if (LicenseStore.isEnabled(activity)) {
			activity.startActivity(new Intent(activity, WiFiWhiteListActivity.class));
		} else {
			SambaDroidApplication.showUpgradeDialog(activity, false);
		}
		return true;
	}
}
