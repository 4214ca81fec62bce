package berserker.android.corelib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.widget.Toast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class AppUtils {

	/** Salt of the obfuscation of the licence data. */
	public static final byte[] keyBytes = { 83, -17, 42, 9, -101, 66, 120, -3, 27, -88, 54, 11, -64, 99, -45, 7, 72, -120, 31, 5 };

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	/**
	 * Shows a long toast from any thread.
	 */
	public static void showMessage(final Context context, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void showConfirmDialog(Context context, String title, String message, String okText, String cancelText,
			DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(okText, okListener)
			.setNegativeButton(cancelText, null)
			.show();
	}

	public static void openUrl(Context context, String url) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			Log.e("AppUtils", "cannot open " + url + ": " + e.getMessage());
		}
	}

	public static LinkPreference createMarketLinkPreference(PreferenceActivity activity) {
		LinkPreference result = new LinkPreference(activity, "market://details?id=" + activity.getPackageName());
		result.setTitle(StringIds.preference_market_link_title);
		result.setSummary(StringIds.preference_market_link_summary);
		return result;
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager != null ? manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
		return info != null && info.isConnected();
	}

	/**
	 * Returns the Wi-Fi connection, or null if Wi-Fi is not connected.
	 */
	public static WifiInfo getWifiInfo(Context context) {
		if (!isWifiConnected(context)) return null;
		WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		return manager != null ? manager.getConnectionInfo() : null;
	}

	public static String getIpAddressOrLoopback(Context context) {
		WifiInfo info = getWifiInfo(context);
		int address = info != null ? info.getIpAddress() : 0;
		if (address != 0) {
			return (address & 0xff) + "." + ((address >> 8) & 0xff) + "." + ((address >> 16) & 0xff) + "." + ((address >>> 24) & 0xff);
		}
		try {
			Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration addresses = ((NetworkInterface)interfaces.nextElement()).getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress inetAddress = (InetAddress)addresses.nextElement();
					if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Log.e("AppUtils", "getIpAddressOrLoopback: " + e.getMessage());
		}
		return "127.0.0.1";
	}

	private static NetworkInterface findInterface(String prefix) {
		try {
			Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				NetworkInterface result = (NetworkInterface)interfaces.nextElement();
				if (result.getName().startsWith(prefix) && result.isUp()) return result;
			}
		} catch (Exception e) {
			Log.e("AppUtils", "findInterface: " + e.getMessage());
		}
		return null;
	}

	public static NetworkInterface getWlanInterface() {
		return findInterface("wlan");
	}

	public static NetworkInterface getEthInterface() {
		return findInterface("eth");
	}

	/**
	 * Reads an Android system property (android.os.SystemProperties is hidden); null if unset.
	 */
	public static String getSystemPropertyOrNull(String name) {
		try {
			String value = (String)Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
			return (value == null || value.length() == 0) ? null : value;
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Asks the media scanner to look again at the external storage, whose files may have changed over the network.
	 */
	public static void broadcastMediaMounted(Context context) {
		try {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + getExternalStoragePath())));
		} catch (Exception e) {
			Log.e("AppUtils", "broadcastMediaMounted: " + e.getMessage());
		}
	}
}
