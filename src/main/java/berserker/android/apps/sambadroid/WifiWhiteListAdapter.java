/*
 * List adapter for the Wi-Fi whitelist screen that draws each WifiWhiteListItem from
 * activity.items as a row with a connection icon, a whitelist checkbox, the SSID and the BSSID.
 * Each bind attaches a new row click listener given the checkbox and a check listener bound to the
 * item, so rows recycled by the list are rebound to their new item.
 */
package berserker.android.apps.sambadroid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import berserker.util.StringUtils;

class WifiWhiteListAdapter extends BaseAdapter
{
    final WiFiWhiteListActivity activity;
    
    private LayoutInflater inflater = null;

    public WifiWhiteListAdapter(WiFiWhiteListActivity activity)
    {
        super();
        this.activity = activity;
        
        inflater = LayoutInflater.from(activity);
    }

    private WifiWhiteListItem getItemAt(int position)
    {
        return (WifiWhiteListItem)activity.items.get(position);
    }

    @Override
    public int getCount()
    {
        return activity.items.size();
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
        View v = null;

        WifiWhiteListItem item = (WifiWhiteListItem)getItem(position);
        if (item == null)
        {
            // Item is not valid
            v = null;
        }
        else
        {
            // Item is valid
            v = convertView;
            if (v == null) v = inflater.inflate(R.layout.wifi_whitelist_activity_item, null);
            v.setVisibility(View.VISIBLE);

            ImageView iconView = (ImageView)v.findViewById(R.id.wifi_whitelist_activity_item_icon);
            CheckBox selectionBox = (CheckBox)v.findViewById(R.id.wifi_whitelist_activity_item_selection);
            TextView ssidText = (TextView)v.findViewById(R.id.wifi_whitelist_activity_item_ssid);
            TextView bssidText = (TextView)v.findViewById(R.id.wifi_whitelist_activity_item_bssid);

            // Connected networks get the selected Wi-Fi icon; all others get the dark one.
            iconView.setImageResource(item.connected ? R.drawable.wifi_selected : R.drawable.wifi_dark);

            // Clearing the listener before setChecked keeps the listener left from a previous item
            // from firing while the recycled row is restored.
            selectionBox.setOnCheckedChangeListener(null);
            selectionBox.setChecked(item.whitelisted);

            // The SSID is passed through StringUtils.clean before display, while the BSSID is
            // shown as stored.
            ssidText.setText(StringUtils.clean(item.ssid));

            bssidText.setText(item.bssid);

            v.setOnClickListener(new WifiWhiteListRowClickListener(this, selectionBox));
            selectionBox.setOnCheckedChangeListener(new WifiWhiteListCheckListener(this, item));
        }
        return v;
    }
}
