/*
 * Button handler that opens the DirectoryPicker screen for a result, so the chosen folder comes
 * back to the shares activity.
 */
package berserker.android.apps.sambadroid;

import android.content.Intent;
import android.view.View;

import berserker.android.uilib.DirectoryPicker;

class DirectoryPickerClickListener implements View.OnClickListener {
	final SharesManagementActivity activity;


	DirectoryPickerClickListener(SharesManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				DirectoryPicker.class);

		// The activity's result handling must check for this same request code to recognise the
		// picker's reply.
		activity.startActivityForResult(intent,
				123);

	}

}
