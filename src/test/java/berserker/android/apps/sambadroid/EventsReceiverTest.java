/*
 * Drives the app's broadcast receiver under Robolectric: each broadcast is sent on the
 * application, the main looper is idled so the receiver runs, and the service start it queued, if
 * any, is read back. The single test moves from an unpaid device to a paid one on Wi-Fi. It starts
 * the real SambaService from the boot intent and stops it through the notification's action, then
 * checks how the Wi-Fi whitelist decides between stop and start. The teardown clears the paid flag
 * and the stored licence option, so later tests start unpaid.
 */
package berserker.android.apps.sambadroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import berserker.android.corelib.ItemStore;
import berserker.android.corelib.WifiSettings;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventsReceiverTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown()
	{
		// The paid flag is set through a static call by paidOnWifi, so it would outlive this test
		// unless it is reset here.
		com.android.vending.b.b.setPaid(false);
		LicenseStore.setOpt1(app, false);
	}

	/**
	 * Returns null when the receiver asked for no service. getNextStartedService removes the
	 * intent it returns, so each call sees the next unread start.
	 */
	private Intent broadcast(String action)
	{
		app.sendBroadcast(new Intent(action));
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getNextStartedService();
	}

	/** A paid user's device: on Wi-Fi, with a mounted sdcard, the server bound to lo. */
	static Preferences paidOnWifi(Application app)
	{
		// buy(null) records the upgrade, so LicenseStore reports the licence as enabled. The later
		// lines set what this test needs for boot to start the server: interface lo, mounted
		// storage and a connected Wi-Fi network.
		PurchaseActivityTest.buy(null);
		Preferences prefs = new Preferences(app);
		prefs.getBindInterfaces().setValue("lo");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		return prefs;
	}

	static void waitFor(int state) throws InterruptedException
	{
		// Runs at most 300 rounds. Each round advances the main looper's clock by 500 ms and
		// sleeps 100 ms of real time so the service's worker thread can progress, which gives
		// about 30 s before the final assert reports the state actually reached.
		for (int n = 0; n < 300 && ServiceStatus.getServiceStatus() != state; n++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(100);
		}
		assertEquals(state, ServiceStatus.getServiceStatus());
	}

	@Test
	public void receiver() throws Exception
	{
		// unpaid: START only warns
		assertNull(broadcast(EventsReceiver.getStartAction()));
		assertEquals(app.getString(R.string.warning_pro_version_required), ShadowToast.getTextOfLatestToast());

		// paid, on Wi-Fi with a mounted sdcard: boot starts the server only when auto_start_boot is set
		Preferences prefs = paidOnWifi(app);
		assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED));
		prefs.getAutoStartBoot().setValue(true);
		Intent start = broadcast(Intent.ACTION_BOOT_COMPLETED);

		// The boot broadcast's intent builds the real service, and startCommand(0, 1) delivers it.
		// As MainActivityTest's status mapping shows, state 2 is started and 4 is stopped.
		ServiceController<SambaService> controller = Robolectric.buildService(SambaService.class, start).create().startCommand(0, 1);
		try
		{
			waitFor(2);
			// the notification says \\NAME; its actions edit the options and stop the server
			Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
			assertEquals("\\\\SAMBADROID", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(OptionsActivity.class.getName(), shadowOf(notification.actions[1].actionIntent).getSavedIntent().getComponent().getClassName());
			// The first action's saved intent is replayed as start command 2. Waiting for state 4
			// shows that this action stops the server.
			controller.withIntent(shadowOf(notification.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
			waitFor(4);
		}
		finally
		{
			// Destroying the service in finally keeps a failed wait from leaving it running into
			// the Wi-Fi checks below.
			controller.destroy();
		}

		// Wi-Fi changes with auto_start_wifi: stop on a network not whitelisted; an empty whitelist allows every network
		prefs.getAutoStartWifi().setValue(true);
		// Connection type "0" is Wi-Fi, which is the mode in which the whitelist is consulted.
		prefs.getConnectionType().setValue("0");
		ItemStore whitelist = new ItemStore(prefs.getWifiWhitelist());
		// The saved whitelist holds a single entry that the shadow's connected network does not
		// match, so the broadcast's service intent carries STOP.
		whitelist.putEntry("02:00:00:00:00:01", new WifiSettings());
		whitelist.save();
		assertTrue(broadcast(WifiManager.NETWORK_STATE_CHANGED_ACTION).getBooleanExtra("STOP", false));
		whitelist.clear();
		whitelist.save();
		Intent wifi = broadcast(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// Once the saved list is empty, the same broadcast asks for START and also flags
		// CONNECTION_CHANGED.
		assertTrue(wifi.getBooleanExtra("START", false) && wifi.getBooleanExtra("CONNECTION_CHANGED", false));
	}
}
