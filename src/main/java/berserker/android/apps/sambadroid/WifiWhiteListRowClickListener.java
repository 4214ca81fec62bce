/*
 * Makes a click anywhere on a whitelist row toggle that row's checkbox, which then notifies
 * whatever change listener the checkbox has.
 */
package berserker.android.apps.sambadroid;

import android.view.View;
import android.widget.CheckBox;

class WifiWhiteListRowClickListener implements View.OnClickListener
{
    final WifiWhiteListAdapter adapter;

    private final CheckBox checkBox;

    WifiWhiteListRowClickListener(WifiWhiteListAdapter adapter, CheckBox checkBox)
    {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view)
    {
        checkBox.toggle();
    }
}
