/*
 * Forwards a checkbox change on one users-selection row to the activity, reached through the
 * adapter, passing the row item and its new checked state.
 */
package berserker.android.apps.sambadroid;

import android.widget.CompoundButton;

class UsersSelectionCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final UsersSelectionAdapter adapter;
    
    private final UsersSelectionItem item;
    
    UsersSelectionCheckListener(UsersSelectionAdapter adapter, UsersSelectionItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean on)
    {
        adapter.activity.setItemChecked(item, on);
    }
}
