/*
 * One row of the Wi-Fi whitelist screen: the network's BSSID and SSID, whitelisted and connected
 * flags, and the owning activity.
 */
package berserker.android.apps.sambadroid;

class WifiWhiteListItem
{
    final WiFiWhiteListActivity activity;
    
    public String bssid;
    public String ssid;

    public boolean whitelisted;
    public boolean connected;

    public WifiWhiteListItem(WiFiWhiteListActivity activity, String bssid, String ssid, boolean whitelisted, boolean connected)
    {
        this.activity = activity;
        
        this.bssid = bssid;
        this.ssid = ssid;

        this.whitelisted = whitelisted;
        this.connected = connected;
    }
}
