/*
 * Ties the password field's enabled state to a checkbox. Checking the box enables typing a
 * password, and unchecking it disables the field without clearing its text.
 */
package berserker.android.apps.sambadroid;

import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
	final UsersManagementActivity activity;
	private final EditText passwordText;

	PasswordCheckListener(UsersManagementActivity activity, EditText passwordText) {
		this.activity = activity;
		this.passwordText=passwordText;
	}


	@Override
	public void onCheckedChanged(CompoundButton b, boolean state) {
		passwordText.setEnabled(state);
	}

}
