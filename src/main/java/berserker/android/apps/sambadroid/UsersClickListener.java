/*
 * Preference click handler that opens UsersManagementActivity from the options screen and returns
 * true so the click counts as handled.
 */
package berserker.android.apps.sambadroid;

import android.content.Intent;
import android.preference.Preference;

class UsersClickListener implements Preference.OnPreferenceClickListener {

	final OptionsActivity activity;

	UsersClickListener(OptionsActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(new Intent(activity, UsersManagementActivity.class));
		return true;
	}
}
