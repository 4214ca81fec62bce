/*
 * Preference click handler that opens SharesManagementActivity from the options screen and returns
 * true so the click counts as handled.
 */
package berserker.android.apps.sambadroid;

import android.content.Intent;
import android.preference.Preference;

class SharesClickListener implements Preference.OnPreferenceClickListener {

	final OptionsActivity activity;

	SharesClickListener(OptionsActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(new Intent(activity, SharesManagementActivity.class));
		return true;
	}
}
