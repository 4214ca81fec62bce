/*
 * Keeps shares in MapStore's entries map keyed by name and converts them to and from one JSON
 * string held in the Preferences shares setting. loadShares clears the map, then either rebuilds
 * it from that JSON or adds a default "sdcard" share when nothing is saved. saveShares writes the
 * whole map back. addShare rejects empty and reserved names, and errors are thrown through rethrow
 * without being declared.
 */
package berserker.android.apps.sambadroid;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import berserker.android.corelib.AppUtils;
import berserker.android.corelib.MapStore;
import berserker.util.StringUtils;

public class SharesStore extends MapStore {

	private Preferences configStore;
	private Context context;

	public SharesStore(Context context, Preferences configStore) {
		this.context = context;
		this.configStore = configStore;
	}

	public static boolean isValidName(String name) {
		// Empty or null names are invalid; any other name passes or fails on
		// StringUtils.hasValidChars.
		return StringUtils.isEmpty(name) ? false
				: StringUtils.hasValidChars(name);
	}

	private void addDefaultSdcardShare() {
		// The path is read before the mount check so the error message can include it.
		String path = AppUtils.getExternalStoragePath();
		if (!AppUtils.isExternalStorageMounted())
			throw rethrow(new Exception(context.getString(
					R.string.error_external_memory_unavailable,
					path)));

		Share share = new Share();
		share.setComment("Android " + path);
		share.setPath(path);
		// Goes through addShare, so the usual name checks apply.
		addShare("sdcard", share);
	}

	public LinkedHashMap<String, Share> getShares() {
		return entries;
	}

	public void addShare(String name, Share share) {
		if (StringUtils.isEmpty(name))
			throw rethrow(new Exception(context.getString(R.string.error_user_name_invalid)));
		// global, homes and printers are special section names in Samba configuration, so they are
		// refused in any letter case.
		if (name.equalsIgnoreCase("global") || name.equalsIgnoreCase("homes")
				|| name.equalsIgnoreCase("printers"))
			throw rethrow(new Exception(context.getString(R.string.error_user_name_invalid)));

		// An identical name replaces the earlier share, but names that differ only in case are
		// kept as separate keys.
		entries.put(name, share);
	}

	public boolean hasShare(String name) {

		// A linear, case-insensitive scan; null or empty names return false.
		if (!StringUtils.isEmpty(name)) {
			Iterator iterator = entries.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry pair = (Map.Entry) iterator.next();

				if (((String) pair.getKey()).equalsIgnoreCase(name))
					return true;
			}
		}
		return false;
	}

	public boolean renameUser(String oldName, String newName) {
		boolean result = false;

		// Keeps looping after a match so that every share listing oldName is updated; the result
		// is true if any share changed.
		for (Iterator i = entries.entrySet().iterator(); i.hasNext();) {
			Map.Entry pair = (Map.Entry) i.next();

			if (((Share) pair.getValue()).renameUser(oldName, newName))
				result = true;
		}

		return result;
	}

	public int getShareCount() {
		return entries.size();
	}


	public boolean removeShare(String name) {
		// Removal matches the exact case, unlike hasShare.
		return entries.remove(name) != null;
	}

	public void clearShares() {
		entries.clear();
	}

	public void loadShares() throws JSONException {
		// load settings to the object
		clearShares();

		String data = (String) configStore.getShares().getValue();
		// Empty saved data leads to the default share, which throws if external storage is not
		// mounted.
		if (StringUtils.isEmpty(data))
			addDefaultSdcardShare();
		else {
			JSONObject jSons = new JSONObject(data);

			Iterator<String> iterator = jSons.keys();
			while (iterator.hasNext()) {
				String name = iterator.next();
				Share share = new Share();

				// Each top-level key is a share name whose value must be a JSON object; other
				// values throw. A saved name that addShare rejects stops the load with earlier
				// shares already added.
				share.fromJson((JSONObject) jSons.get(name));
				addShare(name, share);
			}
		}

	}

	public void saveShares() throws JSONException {
		// Save settings to the config store

		JSONObject jSons = new JSONObject();
		for (Iterator i = entries.entrySet().iterator(); i.hasNext();) {
			Map.Entry pair = (Map.Entry) i.next();
			Share share = (Share) pair.getValue();

			jSons.put((String) pair.getKey(), share.toJson());
		}

		// The stored string is replaced with the whole current map, not merged.
		configStore.getShares().setValue(jSons.toString());
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The generic cast is erased at runtime, so a checked exception escapes unchanged. Callers
		// write "throw rethrow(...)" so the compiler sees that path end, although the method
		// itself never returns.
		throw (T) thrown;
	}

}
