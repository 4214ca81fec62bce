/*
 * List adapter for the user management screen that draws each user from activity.usersList and
 * tracks a per-row selection. getView builds the row through getItemView, then records it in
 * selections, a map from row position to a UsersManagementItem created the first time that
 * position is drawn. The selection methods read and write those entries and call
 * activity.updateActionItems when a change should update the activity. Selection is keyed by
 * position, not by user, so it stays with whatever entry sits at that index.
 */
package berserker.android.apps.sambadroid;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class UsersAdapter extends BaseAdapter
{
    final UsersManagementActivity activity;
    
    private LayoutInflater inflater = null;
    /**
     * Holds only positions already drawn; rows never shown have no entry and count as unselected.
     */
    private HashMap selections = new HashMap();

    public UsersAdapter(UsersManagementActivity activity)
    {
        super();
        this.activity = activity;
        
        inflater = LayoutInflater.from(activity);
    }

    public View getItemView(int position, View view, ViewGroup parent)
    {
        View vi = null;

        Map.Entry item = getItemAt(position);
        if (item == null)
        {
            // Item is not valid
            vi = null;
        }
        else
        {
            // Item is valid
            vi = view;
            // Reuses the recycled row when one is given and inflates a new one otherwise.
            if (vi == null) vi = inflater.inflate(R.layout.users_management_activity_item, null);
            vi.setVisibility(View.VISIBLE);

            // Selected rows get the emphasis background with white name and password; unselected
            // rows get a transparent background, a dark grey name and an emphasis-coloured
            // password.
            boolean sel = isSelected(position);

            // Background color
            View layout = vi.findViewById(R.id.users_management_activity_item_layout);
            layout.setBackgroundColor(sel ? activity.getResources().getColor(R.color.emphasis) : Color.TRANSPARENT);

            // Name
            TextView name = (TextView)vi.findViewById(R.id.users_management_activity_item_name);
            String key = (String)item.getKey();
            name.setText(key);
            name.setTextColor(activity.getResources().getColor(sel ? R.color.white : R.color.dark_grey));

            // Password (hidden)
            String passwordStr;
            if (((User)item.getValue()).isPasswordEnabled())
            {
                // Enabled: don't show the password, just a number of asterisks equal to its length (stars ;-)
                int len = ((User)item.getValue()).getPassword().length();
                // Builds one asterisk per character, so a 3-character password gives "***".
                passwordStr = "";
                while (len-- > 0) passwordStr += "*";
            }
            else
            {
                // Disabled: show hyphen
                passwordStr = "-";
            }

            TextView password = (TextView)vi.findViewById(R.id.users_management_activity_item_password);
            password.setText(passwordStr);
            password.setTextColor(activity.getResources().getColor(!sel ? R.color.emphasis : R.color.white));
        }
        
        return vi;
    }

    public void clearSelection() {
        setAllSelected(false);
    }

    public void toggleSelection(int index) {
        // Does nothing for a position not yet drawn, since it has no entry.
        UsersManagementItem item = (UsersManagementItem)selections.get(index);
        if (item != null) {
            item.selected = !item.selected;
            activity.updateActionItems();
        }
    }

    public void setSelected(int index, boolean selected) {
        UsersManagementItem item = (UsersManagementItem)selections.get(index);
        // Unlike toggleSelection, notifies the activity only when the value actually changes.
        if (item != null && item.selected != selected) {
            item.selected = selected;
            activity.updateActionItems();
        }
    }

    /**
     * Changes entries without notifying the activity and reports whether any changed, leaving
     * setAllSelected to decide whether to notify.
     */
    public boolean applySelectionToAll(boolean selected) {
        boolean changed = false;
        for (Object selection : selections.entrySet()) {
            Map.Entry entry = (Map.Entry)selection;
            UsersManagementItem mgdItem = (UsersManagementItem)entry.getValue();
            if (mgdItem.selected != selected) {
                mgdItem.selected = selected;
                changed = true;
            }
        }
        return changed;
    }

    public int getSelectedCount() {
        int count = 0;
        for (Object selection : selections.entrySet()) {
            Map.Entry entry = (Map.Entry)selection;
            if (((UsersManagementItem)entry.getValue()).selected) count++;
        }
        return count;
    }

    public void setAllSelected(boolean selected) {
        // Set all items to given selection status
        if (applySelectionToAll(selected)) activity.updateActionItems();
    }

    public boolean isSelected(int index) {
        UsersManagementItem item = (UsersManagementItem)selections.get(index);
        return item != null ? item.selected : false;
    }

    /**
     * Returns null, not an empty list, when nothing is selected; order follows HashMap iteration,
     * not row position.
     */
    public ArrayList getSelectedItems() {
        ArrayList result = null;
        for (Object selection : selections.entrySet()) {
            Map.Entry entry = (Map.Entry)selection;
            if (((UsersManagementItem)entry.getValue()).selected) {
                if (result == null) result = new ArrayList();
                result.add(getItemAt((Integer)entry.getKey()));
            }
        }
        return result;
    }

    public Map.Entry getItemAt(int index) {
        // Positions at or past the end of the list give null instead of an exception.
        return index < activity.usersList.size() ? (Map.Entry)activity.usersList.get(index) : null;
    }

    /**
     * Since getSelectedItems is unordered, the entry returned is not necessarily the lowest
     * selected row.
     */
    public Map.Entry getFirstSelectedItem() {
        ArrayList selectedItems = getSelectedItems();
        return selectedItems != null && selectedItems.size() > 0 ? (Map.Entry)selectedItems.get(0) : null;
    }

    public boolean hasSelection() {
        return getSelectedCount() > 0;
    }

///////////////////////////////////////////////////////////////////////////////

    @Override
    public int getCount()
    {
        return activity.usersList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = getItemView(position, convertView, parent);
        
        // Keep track of the view for this item
        UsersManagementItem item = (UsersManagementItem)selections.get(position);
        // With recycled views, an entry's view is the one last drawn for its position; positions
        // seen for the first time start unselected.
        if (item != null) {
            item.view = v;
        } else {
            selections.put(position, new UsersManagementItem(this, v, false));
        }
            
        return v;
    }
}
