/*
 * Forwards a checkbox change on one Wi-Fi whitelist row to the activity, reached through the
 * adapter, passing the row item and its new checked state.
 */
package berserker.android.apps.sambadroid;

import android.widget.CompoundButton;

class WifiWhiteListCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final WifiWhiteListAdapter adapter;

    private final WifiWhiteListItem item;

    WifiWhiteListCheckListener(WifiWhiteListAdapter adapter, WifiWhiteListItem item)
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
