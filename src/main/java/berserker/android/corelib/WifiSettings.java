/*
 * Reads and writes the ssid key through the JsonSettings string accessors.
 */
package berserker.android.corelib;

public class WifiSettings extends JsonSettings {

	public String getSsid(){ return getStringOrNull("ssid"); }
	public void setSsid(String value){ putString("ssid", value); }
}
