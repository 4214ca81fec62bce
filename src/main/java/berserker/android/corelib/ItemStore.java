package berserker.android.corelib;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import berserker.util.StringUtils;

/**
 * A map of WifiSettings by key, kept as one JSON object in a string preference.
 */
public class ItemStore extends MapStore {

	private PreferenceEntry preference;

	public ItemStore(PreferenceEntry preference) {
		this.preference = preference;
	}

	public static String normalizeKey(String key) {
		return StringUtils.normalize(key).toLowerCase();
	}

	public LinkedHashMap getEntries() {
		return entries;
	}

	public int size() {
		return entries.size();
	}

	public boolean containsKey(String key) {
		return entries.containsKey(normalizeKey(key));
	}

	public void putEntry(String key, WifiSettings value) {
		entries.put(normalizeKey(key), value);
	}

	public void clear() {
		entries.clear();
	}

	public void load() throws JSONException {
		entries.clear();
		String data = (String) preference.getValue();
		if (!StringUtils.isEmpty(data)) {
			JSONObject json = new JSONObject(data);
			Iterator keys = json.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				WifiSettings value = new WifiSettings();
				value.fromJson(json.getJSONObject(key));
				putEntry(key, value);
			}
		}
	}

	public void save() throws JSONException {
		JSONObject json = new JSONObject();
		Iterator i = entries.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			json.put((String) entry.getKey(), ((WifiSettings) entry.getValue()).toJson());
		}
		preference.setValue(json.toString());
	}
}
