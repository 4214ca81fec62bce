/*
 * Wraps one private SharedPreferences file and lazily holds a single Editor that PreferenceEntry
 * objects share. getEditor creates the editor on first use. commitEditor commits it and then drops
 * it, so the next write starts a fresh editor.
 */
package berserker.android.corelib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferencesManager {
	
    private Context context = null;
	private Editor editor = null;
	SharedPreferences preferences = null;
	
	public PreferencesManager(Context context, String filename) {
		this.context = context;
		this.preferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
	}
	
	public Editor getEditor() {
		if (this.editor == null) {
			this.editor = this.preferences.edit();
		}
		return this.editor;
	}
	
	/**
	 * Returns true when nothing is pending, because then there is no editor to commit.
	 */
	public boolean commitEditor() {
		boolean result = true;
		if (this.editor != null) {
			result = this.editor.commit();
			this.editor = null;
		}
		return result;
	}
	
	/**
	 * These factories only fix the default's type. Entries with Long or Float defaults must be
	 * built through the PreferenceEntry constructor.
	 */
	public PreferenceEntry booleanPreference(String key, Boolean defaultValue) {
		return new PreferenceEntry(this, key, defaultValue);
	}
	
	public PreferenceEntry integerPreference(String key, Integer defaultValue) {
		return new PreferenceEntry(this, key, defaultValue);
	}
	
	public PreferenceEntry stringPreference(String key, String defaultValue) {
		return new PreferenceEntry(this, key, defaultValue);
	}
	
    public Context getContext() { return this.context; }
    public SharedPreferences getPreferences() { return this.preferences; }
}
