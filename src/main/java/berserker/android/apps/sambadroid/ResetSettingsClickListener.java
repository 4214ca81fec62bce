/*
 * Dialog confirm handler that wipes all preferences, keeps first-run false, and restarts the
 * options screen with its own intent.
 */
package berserker.android.apps.sambadroid;

import android.content.DialogInterface;

class ResetSettingsClickListener implements DialogInterface.OnClickListener {

	final OptionsActivity activity;

	ResetSettingsClickListener(OptionsActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Preferences manager = activity.manager;
		// Does nothing while the activity has no manager.
		if (manager != null) {
			manager.getPreferences().edit().clear().commit();
			// Written after the clear, which would otherwise erase it.
			manager.getFirstRun().setValue(false);

			activity.finish();
			activity.startActivity(activity.getIntent());
		}
	}
}
