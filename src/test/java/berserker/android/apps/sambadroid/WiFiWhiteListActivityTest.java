/*
 * Tests the Wi-Fi whitelist as a paid feature. It is reached from Options after a purchase, and
 * lists the connected network plus scan results. Marks are saved on back, and the events receiver
 * then starts or stops the server depending on the connected BSSID. connect sets a connection and
 * sends the system's network-change broadcast, returning the service intent the receiver started.
 * Whitelist keys are stored trimmed and lower-case.
 */
package berserker.android.apps.sambadroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import berserker.android.corelib.ItemStore;
import berserker.android.corelib.WifiSettings;

import java.net.InetAddress;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WiFiWhiteListActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown()
	{
		com.android.vending.b.b.setPaid(false);
		LicenseStore.setOpt1(app, false);
	}

	static void wifiConnected(Context context)
	{
		// Reports a connected Wi-Fi network to ConnectivityManager, which the receiver and the
		// whitelist screen see as being on Wi-Fi.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
	}

	/** Connects Wi-Fi to the network with this BSSID, and tells the receiver as the system does. */
	private Intent connect(String bssid) throws Exception
	{
		// Work from earlier steps is flushed, and previously started services are cleared, so the
		// returned intent comes from this broadcast only.
		ShadowLooper.idleMainLooper();
		shadowOf(app).clearStartedServices();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID(bssid);
		shadowOf(info).setSSID("home");
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		ShadowLooper.idleMainLooper();
		// The intent carries the receiver's decision, either a START or a STOP extra.
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void whitelist() throws Exception
	{
		wifiConnected(app);
		// Connecting first puts the "home" network at the top of the list.
		connect("00:11:22:33:44:55");
		// One scanned network, with its BSSID in upper case.
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(
				Arrays.asList(ShadowScanResult.newInstance("office", "AA:BB:CC:DD:EE:01", "", -50, 2412)));
		Preferences prefs = new Preferences(app);
		// Auto start on Wi-Fi is enabled so the connections at the end lead to a start or a stop.
		prefs.getAutoStartWifi().setValue(true);

		// paid through the app's purchase flow, the Options entry opens the whitelist
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		// The purchase is made through the app's own purchase flow, which unlocks the whitelist
		// entry.
		PurchaseActivityTest.buy(PurchaseActivity.createCallerIntent(options));
		OptionsActivityTest.tap(options, options.findPreference("manage_wifi_whitelist"));
		Intent intent = shadowOf(options).getNextStartedActivity();
		assertEquals(WiFiWhiteListActivity.class.getName(), intent.getComponent().getClassName());

		// the connected and the scanned networks, none marked; a tap marks the scanned one, back saves it
		WiFiWhiteListActivity activity = Robolectric.buildActivity(WiFiWhiteListActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) activity.findViewById(R.id.wifi_whitelist_activity_endpoints);
		// Two rows: the connected "home" first, then the scanned network with its BSSID shown
		// lower-cased.
		assertEquals(2, list.getChildCount());
		assertEquals("home", ((TextView) list.getChildAt(0).findViewById(R.id.wifi_whitelist_activity_item_ssid)).getText().toString());
		assertEquals("aa:bb:cc:dd:ee:01", ((TextView) list.getChildAt(1).findViewById(R.id.wifi_whitelist_activity_item_bssid)).getText().toString());
		assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.wifi_whitelist_activity_item_selection)).isChecked());
		list.getChildAt(1).performClick();
		list.getAdapter().getView(0, list.getChildAt(1), list); // the marked row reused for "home" leaves it marked
		// Back finishes the screen and saves the marks.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		ItemStore store = new ItemStore(prefs.getWifiWhitelist());
		store.load();
		// Only the scanned network was marked, so one entry is saved.
		assertEquals(1, store.size());

		// the server starts only on the marked network
		assertTrue(connect("00:11:22:33:44:55").getBooleanExtra("STOP", false));
		assertTrue(connect("aa:bb:cc:dd:ee:01").getBooleanExtra("START", false));
	}

	@Test
	public void bssidKeys() throws Exception
	{
		// keys as scans or the system give them are found by the connected BSSID, as EventsReceiver asks
		Preferences prefs = new Preferences(app);
		ItemStore store = new ItemStore(prefs.getWifiWhitelist());
		WifiSettings office = new WifiSettings();
		office.setSsid("office");
		// A leading space and upper-case letters: saving and loading turn the key into
		// "aa:bb:cc:dd:ee:01".
		store.putEntry(" AA:BB:CC:DD:EE:01", office);
		store.save();
		store = new ItemStore(prefs.getWifiWhitelist());
		store.load();
		assertEquals("[aa:bb:cc:dd:ee:01]", store.getEntries().keySet().toString());
		assertEquals("office", ((WifiSettings) store.getEntries().get("aa:bb:cc:dd:ee:01")).getSsid());
		// containsKey ignores case, so both spellings are found and a different BSSID is not.
		assertTrue(store.containsKey("aa:bb:cc:dd:ee:01") && store.containsKey("AA:BB:CC:DD:EE:01"));
		assertFalse(store.containsKey("aa:bb:cc:dd:ee:02"));
	}
}
