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

	/** Connects Wi-Fi to the network with this BSSID, and tells the receiver as the system does. */
	private Intent connect(String bssid) throws Exception
	{
		ShadowLooper.idleMainLooper();
		shadowOf(app).clearStartedServices();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID(bssid);
		shadowOf(info).setSSID("home");
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void whitelist() throws Exception
	{
		System.err.println("DBG start " + System.currentTimeMillis());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		connect("00:11:22:33:44:55");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(
				Arrays.asList(ShadowScanResult.newInstance("office", "AA:BB:CC:DD:EE:01", "", -50, 2412)));
		System.err.println("DBG c " + System.currentTimeMillis());
		Preferences prefs = new Preferences(app);
		prefs.getConnectionType().setValue("0");
		prefs.getAutoStartWifi().setValue(true);

		System.err.println("DBG t0 " + System.currentTimeMillis());
		// paid through the app's purchase flow, the Options entry opens the whitelist
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		PurchaseActivityTest.buy(PurchaseActivity.createCallerIntent(options));
		OptionsActivityTest.tap(options, options.findPreference("manage_wifi_whitelist"));
		Intent intent = shadowOf(options).getNextStartedActivity();
		assertEquals(WiFiWhiteListActivity.class.getName(), intent.getComponent().getClassName());

		System.err.println("DBG t1 " + System.currentTimeMillis());
		// the connected and the scanned networks, none marked; a tap marks the scanned one, back saves it
		WiFiWhiteListActivity activity = Robolectric.buildActivity(WiFiWhiteListActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) activity.findViewById(R.id.wifi_whitelist_activity_endpoints);
		assertEquals(2, list.getChildCount());
		assertEquals("home", ((TextView) list.getChildAt(0).findViewById(R.id.wifi_whitelist_activity_item_ssid)).getText().toString());
		assertEquals("aa:bb:cc:dd:ee:01", ((TextView) list.getChildAt(1).findViewById(R.id.wifi_whitelist_activity_item_bssid)).getText().toString());
		assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.wifi_whitelist_activity_item_selection)).isChecked());
		list.getChildAt(1).performClick();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		ItemStore store = new ItemStore(prefs.getWifiWhitelist());
		store.load();
		assertEquals(1, store.size());
		System.err.println("DBG keys " + store.getEntries().keySet() + " row0 " + ((TextView) list.getChildAt(0).findViewById(R.id.wifi_whitelist_activity_item_bssid)).getText());

		// the server starts only on the marked network, whatever case the system gives its BSSID in
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) System.err.println("DBG " + i + i.getExtras());
		System.err.println("DBG t " + System.currentTimeMillis());
		Intent x = connect("00:11:22:33:44:55");
		System.err.println("DBG t " + System.currentTimeMillis() + x + (x == null ? "" : x.getExtras()));
		assertTrue(x.getBooleanExtra("STOP", false));
		x = connect("aa:bb:cc:dd:ee:01");
		System.err.println("DBG " + x + (x == null ? "" : x.getExtras()) + " auto " + SambaService.isAutoStartAllowed(app, new Preferences(app)) + " lic " + LicenseStore.isEnabled(app) + " run " + SambaManager.newInstance(app, new Preferences(app)).isRunning() + " stop " + SambaService.isAutoStopAllowed(app, new Preferences(app)) + " bssid " + berserker.android.corelib.AppUtils.getWifiInfo(app).getBSSID());
		assertTrue(x.getBooleanExtra("START", false));
		assertTrue(connect("AA:BB:CC:DD:EE:01").getBooleanExtra("START", false));
	}
}
