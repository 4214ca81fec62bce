/*
 * Sorts whitelist rows by SSID, ignoring case, after passing each SSID through StringUtils.clean.
 */
package berserker.android.apps.sambadroid;

import java.util.Comparator;

import berserker.util.StringUtils;

class WifiWhiteListComparator implements Comparator
{
    final WiFiWhiteListActivity activity;
    
    WifiWhiteListComparator(WiFiWhiteListActivity activity) {
        this.activity = activity;
    }
    
    public int compareSsids(WifiWhiteListItem item1, WifiWhiteListItem item2)
    {
        // Make comparison case-insensitive
        String k1 = StringUtils.clean(item1.ssid);
        String k2 = StringUtils.clean(item2.ssid);
        // Because both SSIDs are lowercased, "home" sorts before "Office"; arguments of any other
        // type throw ClassCastException in compare.
        return k1.toLowerCase().compareTo(k2.toLowerCase());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSsids((WifiWhiteListItem)lhs, (WifiWhiteListItem)rhs);
    }
}
