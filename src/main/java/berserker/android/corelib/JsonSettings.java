package berserker.android.corelib;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Named values kept in a JSON object.
 */
public class JsonSettings {

	private JSONObject values = new JSONObject();

	public void fromJson(JSONObject json) {
		values = json;
	}

	public JSONObject toJson() {
		return values;
	}

	protected String getString(String key, String defaultValue) {
		return values.isNull(key) ? defaultValue : values.optString(key);
	}

	protected String getStringOrNull(String key) {
		return getString(key, null);
	}

	protected boolean getBoolean(String key, boolean defaultValue) {
		return values.optBoolean(key, defaultValue);
	}

	protected boolean getBooleanOrFalse(String key) {
		return getBoolean(key, false);
	}

	protected void putString(String key, String value) {
		put(key, value);
	}

	protected void putBoolean(String key, boolean value) {
		put(key, Boolean.valueOf(value));
	}

	private void put(String key, Object value) {
		try {
			values.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
