package berserker.android.corelib;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

public class WifiLockHolder {

	private String tag = null;
	private int mode;
	private WifiManager.WifiLock wifiLock = null;

	public static int getWifiMode() {
		return DeviceUtils.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB_MR1) ? WifiManager.WIFI_MODE_FULL_HIGH_PERF : WifiManager.WIFI_MODE_FULL;
	}

	public WifiLockHolder(int mode, String tag) {
		this.mode = mode;
		this.tag = tag;
	}

	public void release() {
		try {
			if (this.wifiLock != null) {
				wifiLock.release();
				wifiLock = null;
			}
		} catch (Exception exc) {}
	}

	public void acquire(Context context) {
		try {
			if (this.wifiLock == null) {
				WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
				this.wifiLock = wifiManager.createWifiLock(mode, tag);
				this.wifiLock.acquire();
			}
		} catch (Exception exc) {}
	}
}
