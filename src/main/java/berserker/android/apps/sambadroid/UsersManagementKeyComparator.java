/*
 * Orders map entries by String key, ignoring case.
 */
package berserker.android.apps.sambadroid;

import java.util.Comparator;
import java.util.Map;

class UsersManagementKeyComparator implements Comparator
{
    final UsersManagementActivity activity;
    
    UsersManagementKeyComparator(UsersManagementActivity activity) {
        this.activity = activity;
    }
    
    public int compareKeys(Map.Entry e1, Map.Entry e2)
    {
        // Make comparison case-insensitive
        String k1 = (String)e1.getKey();
        String k2 = (String)e2.getKey();
        // Both keys are lowercased, so "alice" sorts before "Bob", where plain compareTo would put
        // "Bob" first; a null key throws NullPointerException.
        return k1.toLowerCase().compareTo(k2.toLowerCase());
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareKeys((Map.Entry)lhs, (Map.Entry)rhs);
    }
}
