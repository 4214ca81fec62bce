/*
 * Opens the users selection screen for a result and passes the users field's trimmed text as the
 * PARAM_USERS extra. The reply returns to the shares activity.
 */
package berserker.android.apps.sambadroid;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class UsersSelectionClickListener implements View.OnClickListener {
	final SharesManagementActivity activity;
	private final EditText usersText;

	UsersSelectionClickListener(SharesManagementActivity activity, EditText usersText) {
		this.activity = activity;
		this.usersText=usersText;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				UsersSelectionActivity.class);

		intent.putExtra("berserker.android.apps.sambadroid.PARAM_USERS",
				usersText.getText().toString().trim());

		// This request code differs from the directory picker's 123, so the same activity can tell
		// the two results apart.
		activity.startActivityForResult(intent,
				124);
	}

}
