// Stand-in for the licensing library's PreferenceObfuscator: SharedPreferences whose values are stored
// through an AESObfuscator.
package com.android.vending.licensing;

import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceObfuscator
{
	private final SharedPreferences preferences;
	private final AESObfuscator obfuscator;
	private SharedPreferences.Editor editor;

	public PreferenceObfuscator(SharedPreferences preferences, AESObfuscator obfuscator)
	{
		this.preferences = preferences;
		this.obfuscator = obfuscator;
	}

	public void putString(String key, String value)
	{
		if (editor == null)
			editor = preferences.edit();
		editor.putString(key, obfuscator.obfuscate(value, key));
	}

	public String getString(String key, String defValue)
	{
		String value = preferences.getString(key, null);
		if (value == null)
			return defValue;
		try
		{
			return obfuscator.unobfuscate(value, key);
		}
		catch (Exception e)
		{
			Log.w("PreferenceObfuscator", "Validation error while reading preference: " + key);
			return defValue;
		}
	}

	public void commit()
	{
		if (editor != null)
		{
			editor.commit();
			editor = null;
		}
	}
}
