/*
 * Save button handler for the user edit dialog. It reads the trimmed name and password and the
 * enabled checkbox, then passes them with the edited User and its original name to the activity's
 * saveUser. The dialog is dismissed only when saving succeeds.
 */
package berserker.android.apps.sambadroid;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import berserker.android.corelib.AppUtils;

class UserSaveClickListener implements View.OnClickListener {
	final UsersManagementActivity activity;

	private final EditText nameText;
	private final EditText passwordText;
	private final CheckBox enableBox;
	private final Dialog dialog;
	private final User config;
	private final String name;

	UserSaveClickListener(UsersManagementActivity activity, User config,
			String name, EditText nameText, EditText passwordText,
			CheckBox enableBox, Dialog dialog) {
		this.activity = activity;
		this.config = config;
		this.name = name;
		this.nameText = nameText;
		this.passwordText = passwordText;
		this.enableBox = enableBox;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			String iName = nameText.getText().toString().trim();
			// The password is trimmed too, so leading or trailing spaces can never be part of it.
			String iPassword = passwordText.getText().toString().trim();
			boolean iEnable = enableBox.isChecked();

			activity.saveUser(config, name, iName, iPassword, iEnable);
			// When saveUser throws, dismissal is skipped and the dialog stays open with the
			// entered values while the toast shows the message.
			dialog.dismiss();
		} catch (Exception e) {
			AppUtils.showToast(activity, e.getMessage());
		}
	}

}
