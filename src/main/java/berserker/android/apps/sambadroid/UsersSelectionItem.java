/*
 * Pairs one user map entry with its checked state in the users-selection list, and keeps the
 * owning activity.
 */
package berserker.android.apps.sambadroid;

import java.util.Map;

class UsersSelectionItem
{
    final UsersSelectionActivity activity;
    
    public Map.Entry entry = null;
    public boolean selected = false;

    public UsersSelectionItem(UsersSelectionActivity activity, Map.Entry entry, boolean selected)
    {
        this.activity = activity;
        
        this.entry = entry;
        this.selected = selected;
    }
}
