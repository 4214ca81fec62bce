/*
 * List adapter for the user selection screen: each row is a checkbox labelled with the key of a
 * UsersSelectionItem from activity.items and checked from that item's selected flag. A
 * UsersSelectionCheckListener bound to that item receives the row's check changes.
 */
package berserker.android.apps.sambadroid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

class UsersSelectionAdapter extends BaseAdapter
{
    final UsersSelectionActivity activity;
    
    private LayoutInflater inflater = null;

    public UsersSelectionAdapter(UsersSelectionActivity activity)
    {
        super();
        this.activity = activity;
        
        inflater = LayoutInflater.from(activity);
    }

    private UsersSelectionItem getUserItem(int position)
    {
        return (UsersSelectionItem)activity.items.get(position);
    }

    @Override
    public int getCount()
    {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getUserItem(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = null;

        UsersSelectionItem item = (UsersSelectionItem)getItem(position);
        if (item == null)
        {
            // Item is not valid
            v = null;
        }
        else
        {
            // Item is valid
            v = convertView;
            if (v == null) v = inflater.inflate(R.layout.users_selection_activity_item, null);
            v.setVisibility(View.VISIBLE);

            CheckBox selectedBox = (CheckBox)v.findViewById(R.id.users_selection_activity_item_selected);
            selectedBox.setText((String)item.entry.getKey());
            // The old listener is detached before setChecked; otherwise restoring state on a
            // recycled row would fire the listener bound to the row's previous item.
            selectedBox.setOnCheckedChangeListener(null);
            selectedBox.setChecked(item.selected);
            // The fresh listener is attached only after the state is set, so it reacts to the
            // user's changes and not to this rebinding.
            selectedBox.setOnCheckedChangeListener(new UsersSelectionCheckListener(this, item));
        }
        return v;
    }
}
