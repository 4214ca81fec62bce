/*
 * Binds one SharedPreferences key to a typed default value inside a PreferencesManager. The
 * runtime type of the default (Boolean, Integer, Long, Float or String) picks the typed getter
 * that reads the key. The type of the written value picks the editor put method. Writes go into
 * the manager's single shared editor, so several putValue calls can be batched and then committed
 * together by commit or setValue.
 */
package berserker.android.corelib;

import android.util.Log;

public class PreferenceEntry {

	protected String key;
	final PreferencesManager owner;
	/**
	 * This also fixes the type getValue reads. A null default or any other type makes getValue
	 * throw.
	 */
	public final Object defaultValue;
	
	public PreferenceEntry(PreferencesManager owner, String key, Object defaultValue) {
		this.owner = owner;
		this.key = key;
		this.defaultValue = defaultValue;
	}
	
	/**
	 * Returns the stored preference, or null if not available.
	 */
	public Object getValue() {
		Object result = null;
		try {
			if (defaultValue instanceof Boolean) {
				result = new Boolean(owner.preferences.getBoolean(key, (Boolean) defaultValue));
			} else if (defaultValue instanceof Integer) {
				result = new Integer(owner.preferences.getInt(key, (Integer) defaultValue));
			} else if (defaultValue instanceof Long) {
				result = new Long(owner.preferences.getLong(key, (Long)defaultValue));
			} else if (defaultValue instanceof Float) {
				result = new Float(owner.preferences.getFloat(key, (Float)defaultValue));
			} else if (defaultValue instanceof String) {
				result = owner.preferences.getString(key, (String)defaultValue);
			} else {
				throw new RuntimeException("Invalid setting type");
			}
		} catch (ClassCastException exc) {
			Log.e("PreferencesManager", "ClassCastException on '" + this.key + "': " + exc.getMessage());
			removeValue();
		}
		// Only the ClassCastException path leaves result null here.
		if (result == null) result = defaultValue;
		return result;
	}
	
	/**
	 * Puts a value into the shared editor without committing it.
	 */
	public void putValue(Object value) {
		if (value instanceof Boolean) {
			owner.getEditor().putBoolean(this.key, (Boolean)value);
		} else if (value instanceof Integer) {
			owner.getEditor().putInt(this.key, (Integer)value);
		} else if (value instanceof Long) {
			owner.getEditor().putLong(this.key, (Long)value);
		} else if (value instanceof Float) {
			owner.getEditor().putFloat(this.key, (Float)value);
		} else if (value instanceof String) {
			owner.getEditor().putString(this.key, (String)value);
		} else {
			// A null value or an unsupported type throws before anything is put.
			throw new RuntimeException("Invalid setting type");
		}
	}
	
	public void setValue(Object value) {
		putValue(value);
		this.commit();
	}
	
	/**
	 * Commits the manager's single editor, so pending puts from every entry of this manager are
	 * written, not only this key.
	 */
	public boolean commit() {
		return owner.commitEditor();
	}
	
	public void removeValue() {
		owner.getEditor().remove(this.key);
		commit();
	}
}
