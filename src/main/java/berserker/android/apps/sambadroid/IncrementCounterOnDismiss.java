/*
 * Counts dialog dismissals by adding one to an integer preference entry each time the dialog
 * closes, however it was closed.
 */
package berserker.android.apps.sambadroid;

import android.content.DialogInterface;

import berserker.android.corelib.PreferenceEntry;

class IncrementCounterOnDismiss implements DialogInterface.OnDismissListener {

	final OptionsActivity activity;

	private final PreferenceEntry counter;

	IncrementCounterOnDismiss(OptionsActivity activity, PreferenceEntry counter) {
		this.activity = activity;
		this.counter = counter;
	}

	public void onDismiss(DialogInterface dialog) {
		// The cast throws if the entry's value is not an Integer.
		counter.setValue(((Integer) counter.getValue()).intValue() + 1);
	}
}
