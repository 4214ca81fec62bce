/*
 * Stores a user's password and its enable flag as JSON settings under the keys "password" and
 * "enable_password".
 */
package berserker.android.apps.sambadroid;

import berserker.android.corelib.JsonSettings;

public class User extends JsonSettings {

	public void setPassword(String password) {
		putString("password", password);
	}

	public void setPasswordEnabled(boolean enable) {
		putBoolean("enable_password", enable);
	}

	public boolean isPasswordEnabled() {
		return getBooleanOrFalse("enable_password");
	}

	public String getPassword() {
		return getStringOrNull("password");
	}

	/**
	 * Returns an empty string whenever the password is disabled, even if one is stored. Otherwise
	 * it returns whatever getStringOrNull gives for "password".
	 */
	public String getEffectivePassword() {
		return isPasswordEnabled() ? getPassword() : "";

	}

}
