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
import android.os.Environment;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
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
		com.android.vending.b.b.setPaid(false);
		LicenseStore.setOpt1(app, false);
	}

	private Intent broadcast(String action)
	{
		app.sendBroadcast(new Intent(action));
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getNextStartedService();
	}

	private static void waitFor(int state) throws InterruptedException
	{
		for (int n = 0; n < 300 && ServiceStatus.getServiceStatus() != state; n++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(100);
		}
		System.out.println("DBG toast=" + ShadowToast.getTextOfLatestToast() + " logs=" + (berserker.android.corelib.LogsManager.getInstance().size() > 0 ? ((berserker.android.corelib.LogRecord) berserker.android.corelib.LogsManager.getInstance().getEntry(0)).getValue() : ""));
		assertEquals(state, ServiceStatus.getServiceStatus());
	}

	@Test
	public void receiver() throws Exception
	{
		// unpaid: START only warns
		assertNull(broadcast(EventsReceiver.getStartAction()));
		assertEquals(app.getString(R.string.warning_pro_version_required), ShadowToast.getTextOfLatestToast());

		// paid: boot starts the server only when auto_start_boot is set
		PurchaseActivityTest.buy(null);
		ShadowLog.stream = System.out;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.getSharedPreferences("preferences", 0).edit().putString("bind_interfaces", "lo").commit();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED));
		app.getSharedPreferences("preferences", 0).edit().putBoolean("auto_start_boot", true).commit();
		Intent start = broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertTrue(start.getBooleanExtra("START", false));

		ServiceController<SambaService> controller = Robolectric.buildService(SambaService.class, start).create().startCommand(0, 1);
		try
		{
			System.out.println("DBG wifi=" + berserker.android.corelib.AppUtils.isWifiConnected(app) + " state=" + controller.get().getState() + " worker=" + controller.get().workerThread);
			waitFor(2);
			// the notification says \\NAME, and its stop action stops the server
			Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
			assertEquals("\\\\SAMBADROID", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
			controller.withIntent(stop).startCommand(0, 2);
			waitFor(4);
		}
		finally
		{
			controller.destroy();
		}
	}
}
