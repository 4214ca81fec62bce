/*
 * Sorts users-selection items by their entry's key, ignoring case, so "alice" comes before "Bob".
 */
package berserker.android.apps.sambadroid;

import java.util.Comparator;

class UsersSelectionComparator implements Comparator
{
    final UsersSelectionActivity activity;
    
    UsersSelectionComparator(UsersSelectionActivity activity) {
        this.activity = activity;
    }
    
    public int compareEntries(UsersSelectionItem item1, UsersSelectionItem item2)
    {
        // Make key comparison case-insensitive
        String k1 = (String)item1.entry.getKey();
        String k2 = (String)item2.entry.getKey();
        return k1.toLowerCase().compareTo(k2.toLowerCase());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Arguments that are not UsersSelectionItem throw ClassCastException, and a null key
        // throws NullPointerException.
        return compareEntries((UsersSelectionItem)lhs, (UsersSelectionItem)rhs);
    }
}
