/*
 * Turns broadcast events into start or stop commands for SambaService: boot completed, Wi-Fi state
 * or network state changes, and this package's own REFRESH, START and STOP command actions. For
 * Wi-Fi and refresh events, resolveStartState decides the outcome. It starts when auto-start is
 * allowed, the Wi-Fi passes the whitelist check and SambaManager does not report running. It stops
 * when the whitelist check fails under an enabled license, or when auto-stop is allowed and
 * SambaManager reports running. Otherwise nothing is sent. START and STOP commands take effect
 * only when LicenseStore reports enabled. sendRefresh broadcasts the refresh action so a
 * re-evaluation can be triggered from elsewhere.
 */
package berserker.android.apps.sambadroid;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import berserker.util.StringUtils;
import berserker.android.corelib.AppUtils;
import berserker.android.corelib.ItemStore;

public class EventsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Three states: null means no intent is sent to the service, TRUE sends START and FALSE
		// sends STOP.
		Boolean start = null;
		boolean connectionChanged = false;
		boolean giveFeedback = false;

		final Preferences settings = new Preferences(context);

		if(action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			Log.v("SambaDroid", "EventsReceiver: ACTION_BOOT_COMPLETED");

			// Boot can only start. With auto-start on boot disabled, start stays null and the
			// service is not contacted.
			if((Boolean) settings.getAutoStartBoot().getValue()) start = Boolean.TRUE;
		} else if(action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION) || action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			Log.d("SambaDroid", "EventsReceiver: " + action + 
					" (exists: " + String.valueOf(AppUtils.getWifiInfo(context) != null) + 
					", connected: " + String.valueOf(SambaService.isWifiConnected(context)) + ")");

			start = resolveStartState(context, settings);
			// Only Wi-Fi events mark the service intent with CONNECTION_CHANGED; a refresh command
			// uses the same decision without this flag.
			connectionChanged = true;
		} else if(action.equals(getRefreshAction())) {
			Log.d("SambaDroid", "REFRESH command received");

			start = resolveStartState(context, settings);
		} else if(action.equals(getStartAction())) {
			Log.d("SambaDroid", "START command received");

			if(LicenseStore.isEnabled(context)) {
				start = Boolean.TRUE;
				// GIVE_FEEDBACK is added only for an explicit START command, not for automatic
				// starts or for STOP.
				giveFeedback = true;
			} else AppUtils.showToast(context, R.string.warning_pro_version_required);
		} else if(action.equals(getStopAction())) {
			Log.d("SambaDroid", "STOP command received");

			if(LicenseStore.isEnabled(context)) {
				start = Boolean.FALSE;
			} else AppUtils.showToast(context, R.string.warning_pro_version_required);
		}

		//Send command to service
		if(start != null) {
			Intent service = createServiceIntent(context);

			// The extra's key carries the command and its value is always true, so the service has
			// to check which key is present.
			service.putExtra(start ? "START" : "STOP", true);
			if(connectionChanged) service.putExtra("CONNECTION_CHANGED", true);
			if(giveFeedback) service.putExtra("GIVE_FEEDBACK", true);

			context.startService(service);
		}
	}

	public static Boolean resolveStartState(Context context, Preferences settings) {
		// canStart is checked first, so start wins when both could hold. For example, with the
		// license disabled, auto-start allowed and nothing running, the result is TRUE. If neither
		// check holds, the result is null and onReceive sends nothing.
		Boolean result = null;

		//Start or keep running ?
		if(canStart(context, settings)) result = Boolean.TRUE;
		else if(shouldStop(context, settings)) result = Boolean.FALSE;

		return result;
	}

	private static boolean canStart(Context context, Preferences settings) {
		boolean result = false;

		// With an enabled license, a non-whitelisted Wi-Fi blocks the start. Without one, the
		// whitelist is ignored and only the running check applies.
		if(SambaService.isAutoStartAllowed(context, settings)) {
			//Wifi whitelisting
			if(LicenseStore.isEnabled(context) && !isWhitelisted(context, settings)) {
				Log.d("SambaDroid", "WiFi not whitelisted, start disabled");
			} else if(!SambaManager.newInstance(context, settings).isRunning()) result = true;
		}

		return result;
	}

	private static boolean shouldStop(Context context, Preferences settings) {
		// A whitelist failure under an enabled license forces a stop, whatever the auto-stop
		// setting or running state.
		boolean result = (LicenseStore.isEnabled(context) && !isWhitelisted(context, settings));

		if(result) Log.d("SambaDroid", "WiFi not whitelisted, stopping");
		else {
			result = SambaService.isAutoStopAllowed(context, settings);
			// Stop is requested only while SambaManager reports running, so an idle instance is
			// not sent STOP.
			if(result) result = SambaManager.newInstance(context, settings).isRunning();
		}

		return result;
	}

	private static boolean isWhitelisted(Context context, Preferences settings) {
		boolean result = false;

		if(context != null) {
			try {
				//Get connected WiFi
				WifiInfo wifiInfo = AppUtils.getWifiInfo(context);
				if(wifiInfo != null) {
					//Check if current WiFi is whitelisted
					ItemStore whitelist = new ItemStore(settings.getWifiWhitelist());
					whitelist.load();
					// An empty whitelist admits any network; otherwise the connected BSSID must be
					// a stored key. A null context, missing Wi-Fi info or any exception yields
					// false, which under an enabled license blocks the start or forces a stop.
					result = (whitelist.size() == 0 || whitelist.containsKey(wifiInfo.getBSSID()));
				}
			} catch(Exception e) {
				Log.d("SambaDroid", StringUtils.nullToEmpty(e.getMessage()));
			}
		}

		return result;
	}

	private Intent createServiceIntent(Context context) {
		Intent result = new Intent();
		// The explicit component makes startService target SambaService directly.
		result.setComponent(new ComponentName(context, SambaService.class));

		return result;
	}

	public static void sendRefresh(Context context) {
		if(context != null) {
			try {
				context.sendBroadcast(new Intent(EventsReceiver.getRefreshAction()));
			} catch (Exception e) { 
				Log.d("SambaDroid", StringUtils.nullToEmpty(e.getMessage()));
			}
		}
	}

	private static String getActionPrefix() {
		// Each command action is this prefix plus a suffix, for example the package name followed
		// by ".command.REFRESH". onReceive matches with equals, so senders must build the same
		// string.
		return ServiceStatus.getPackage().getName() + ".command.";
	}

	public static String getRefreshAction() {
		return getActionPrefix() + "REFRESH";
	}

	public static String getStartAction() {
		return getActionPrefix() + "START";
	}

	public static String getStopAction() {
		return getActionPrefix() + "STOP";
	}
}
