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

            ImageView item_icon = (ImageView)v.findViewById(R.id.wifi_whitelist_activity_item_icon);
            CheckBox item_selection = (CheckBox)v.findViewById(R.id.wifi_whitelist_activity_item_selection);
            TextView item_ssid = (TextView)v.findViewById(R.id.wifi_whitelist_activity_item_ssid);
            TextView item_bssid = (TextView)v.findViewById(R.id.wifi_whitelist_activity_item_bssid);

            item_icon.setImageResource(item.connected ? R.drawable.wifi_selected : R.drawable.wifi_dark);

            item_selection.setOnCheckedChangeListener(null);
            item_selection.setChecked(item.whitelisted);

            item_ssid.setText(StringUtils.clean(item.ssid));

            item_bssid.setText(item.bssid);

            v.setOnClickListener(new WifiWhiteListRowClickListener(this, item_selection));
            item_selection.setOnCheckedChangeListener(new WifiWhiteListCheckListener(this, item));
        }
        return v;
    }
}
