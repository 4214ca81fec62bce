/*
 * Holds users as an insertion-ordered map from name to User and persists that map as a single JSON
 * object string in a Preferences value. load replaces the map in memory from that string, and
 * seeds one "android" user when nothing is stored. save writes the whole map back. Changes made
 * through addUser or removeUser reach storage only when save is called.
 */
package berserker.android.apps.sambadroid;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import berserker.android.corelib.MapStore;
import berserker.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UsersStore extends MapStore
{
    private Preferences prefs = null;

    public UsersStore(Preferences prefs)
    {
        super();
        this.prefs = prefs;
    }

    public static boolean isReservedName(String userName)
    {
        return StringUtils.areEqual(userName, "root") || StringUtils.areEqual(userName, "nobody");
    }

    public static boolean isValidName(String userName)
    {
        return !StringUtils.isEmpty(userName) && StringUtils.hasValidChars(userName) && !userName.contains(" ") && !isReservedName(userName);
    }

///////////////////////////////////////////////////////////////////////////////

    private void addDefaultUser()
    {
        addUser("android", new User());
    }

    public LinkedHashMap<String, User> getUsers()
    {
        return entries;
    }

    /**
     * Scans every entry and matches case-insensitively, so "Android" is found when "android" is
     * stored; removeUser and the map's own keys are case-sensitive.
     */
    public boolean containsUser(String name)
    {
        if (StringUtils.isEmpty(name)) return false;

        Set set = entries.entrySet();
        Iterator i = set.iterator();
        while (i.hasNext())
        {
            Map.Entry me = (Map.Entry)i.next();
            if (((String)me.getKey()).equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    /**
     * Stores the user under the exact name given and replaces any User already there; a name that
     * differs only in case becomes a second entry.
     */
    public boolean addUser(String name, User user)
    {
        if (StringUtils.isEmpty(name)) return false;
        entries.put(name, user);
        return true;
    }

    public int getUserCount()
    {
        return entries.size();
    }

    public boolean removeUser(String name)
    {
        // Returns false when no key matches this name exactly.
        return entries.remove(name) != null;
    }

    public void clearUsers()
    {
        entries.clear();
    }

    public void load() throws JSONException
    {
        // Clearing first makes load replace the current users rather than merge with them.
        clearUsers();

        String json = (String)prefs.getUsers().getValue();
        // An empty stored value yields one default user named "android" rather than no users.
        if (StringUtils.isEmpty(json))
        {
            addDefaultUser();
        }
        else
        {
            // Text that is not valid JSON throws JSONException after the map has already been
            // cleared.
            JSONObject jsonObject = new JSONObject(json);

            Iterator i = jsonObject.keys();
            while (i.hasNext())
            {
                String name = (String)i.next();

                User u = new User();
                u.fromJson((JSONObject)jsonObject.get(name));
                addUser(name, u);
            }
        }
    }

    public void save() throws JSONException
    {
        JSONObject jo = new JSONObject();
        Set set = entries.entrySet();
        Iterator i = set.iterator();
        while (i.hasNext())
        {
            Map.Entry me = (Map.Entry)i.next();
            jo.put((String)me.getKey(), ((User)me.getValue()).toJson());
        }
        // The whole map goes out as one string, overwriting whatever was stored before.
        prefs.getUsers().setValue(jo.toString());
    }
}
