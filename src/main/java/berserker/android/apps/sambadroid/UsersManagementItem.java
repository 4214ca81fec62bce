/*
 * One row of the users management list: its owning adapter, its view, and whether the row is
 * selected.
 */
package berserker.android.apps.sambadroid;

import android.view.View;

public class UsersManagementItem
{
    final UsersAdapter adapter;
    
    public View view;
    public boolean selected;
    
    public UsersManagementItem(UsersAdapter adapter, View view, boolean selected) {
        this.adapter = adapter;
        this.view = view;
        this.selected = selected;
    }
}
