/*
 * Holds one share's settings as keys in a JsonSettings map: path, comment, readonly, writable,
 * allow_guest, map_readonly and valid_users. Valid users are stored as one comma-separated string.
 * Reads parse that string into a fresh HashSet, and setValidUsers joins a set back with ", ".
 * Because of this round trip, renameUser must write its edited set back.
 */
package berserker.android.apps.sambadroid;

import java.util.HashSet;

import berserker.android.corelib.JsonSettings;
import berserker.util.StringUtils;

public class Share extends JsonSettings {

	/**
	 * Splits on commas, trims each part and drops blank parts. It returns null, never an empty
	 * set, for empty input or input with only blanks. Example: " alice, ,bob" gives {alice, bob},
	 * while " , " gives null.
	 */
	public static HashSet parseUsers(String users) {
		if (!StringUtils.isEmpty(users)) {
			String[] parts = users.split(",");
			HashSet result = null;

			for (int i = 0; i < parts.length; i++) {
				String s = parts[i].trim();

				if (!StringUtils.isEmpty(s)) {
					if (result == null)
						result = new HashSet();
					result.add(s);
				}
			}

			return result;
		} else
			return null;
	}


	public Share() {
	}

	public String getPath() {
		return getStringOrNull("path");
	}


	/**
	 * Keeps only users that usersStore knows, joined with ", ". It returns "" when users are set
	 * but none are known, and null when none are set. Order follows HashSet iteration, so it is
	 * not fixed.
	 */
	public String getExistingUsersString(UsersStore usersStore) {
		HashSet users=getValidUsers();
		
		if (users!=null) {
			String result="";

			for (String s:(HashSet<String>) users) {
				if (!StringUtils.isEmpty(s) && usersStore.containsUser(s)) {
					if (!StringUtils.isEmpty(result))
						result=result+","+" ";
					result=result+s;
				}
			}

			return result;
		} else
			return null;
	}

	public void setPath(String path) {
		putString("path", path);
	}

	/**
	 * A null or empty set stores "" instead of removing the key, and hasValidUsers reads "" as no
	 * restriction. Example: {alice, bob} stores "alice, bob" in set iteration order.
	 */
	public void setValidUsers(HashSet users) {
		String value="";
		if (users!=null)
			for(String s:(HashSet<String>) users) {
				if (!StringUtils.isEmpty(s)) {
					if (!StringUtils.isEmpty(value))
						value=value+","+" ";
					value=value+s;
				}
			}

		setValidUsersRaw(value);
	}

	public void setReadOnly(boolean readonly) {
		putBoolean("readonly", readonly);
	}
	
	
	/**
	 * Edits a set freshly parsed from storage, so the change is saved only by the setValidUsers
	 * call. It returns true only when oldName was listed. If newName was already listed, it stays
	 * as one entry.
	 */
	public boolean renameUser(String oldName, String newName) {
		HashSet users=getValidUsers();
		boolean result=false;
		
		if (users!=null) {
			if (users.contains(oldName)) {
				users.remove(oldName);
				users.add(newName);
				
				setValidUsers(users);
				result=true;
			}
		}
		return result;
	}

	

	public void setComment(String comment) {
		putString("comment", comment);
	}

	public void setWritable(boolean writable) {
		putBoolean("writable", writable);
	}

	public boolean isReadOnly() {
		// An absent key reads as not read-only; writable and allow_guest below default to true.
		return getBoolean("readonly", false);
	}

	public void setValidUsersRaw(String users) {
		putString("valid_users", users);
	}


	public void setAllowGuest(boolean allowGuest) {
		putBoolean("allow_guest", allowGuest);
	}


	public boolean isWritable() {
		return getBoolean("writable", true);
	}


	public boolean allowGuest() {
		return getBoolean("allow_guest", true);
	}


	public String getComment() {
		return getStringOrNull("comment");
	}


	public boolean hasValidUsers() {
		// A missing key and an empty string both mean no user restriction.
		return !StringUtils.isEmpty(getValidUsersString()); 
	}
	

	public String getValidUsersString() {
		return getStringOrNull("valid_users");
	}
	
	public String getMapReadonly() {
		// Returns "permissions" when the key has not been set.
		return getString("map_readonly", "permissions");
	}



	public HashSet getValidUsers() {
		return parseUsers(getStringOrNull("valid_users"));
	}

	
}
