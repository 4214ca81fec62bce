package berserker.android.apps.sambadroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;

import berserker.android.corelib.AppUtils;
import berserker.android.corelib.LogsManager;
import berserker.android.corelib.PreferenceEntry;
import berserker.android.corelib.PreferencesManager;
import berserker.android.corelib.WifiLockHolder;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * SambaDroid preferences class.
 * <p/>
 * Provides helper accessor methods for the shared preferences values.
 * <p/>
 * The helper methods provided by this class return lazily created PreferenceEntry objects instead of simple values.
 */
public class Preferences extends PreferencesManager implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Each getter creates its entry on first use and returns that same object on every later call.
	 */
	private PreferenceEntry autoStartService = null;

	private PreferenceEntry requireWifi = null;

	private PreferenceEntry autoStartBoot = null;

	private PreferenceEntry autoStartWifi = null;

	private PreferenceEntry firstRun = null;

	private PreferenceEntry workgroup = null;

	private PreferenceEntry netbiosName = null;

	private PreferenceEntry screenWakeLock = null;

	private PreferenceEntry wifiWakeLock = null;

	private PreferenceEntry enableApplicationIcon = null;

	private PreferenceEntry bindInterfaces = null;

	private PreferenceEntry debugLevel = null;

	private PreferenceEntry shares = null;

	private PreferenceEntry users = null;

	private PreferenceEntry dumpLogs = null;

	private PreferenceEntry wifiWhitelist = null;

	private PreferenceEntry showcaseMainActivity = null;

	private PreferenceEntry optionsLaunchNumber = null;

	private PreferenceEntry connectionType = null;

	/**
	 * Creates a new Preferences object instance.
	 *
	 * @param context the context to use
	 */
	public Preferences(Context context) {
		super(context, "preferences");
	}

	/**
	 * Reads four bytes big-endian from index, for example {192, 168, 1, 10} gives 0xC0A8010A.
	 * Returns -1 when bytes is null or fewer than four bytes remain. A 16-byte IPv6 address yields
	 * only its first four bytes.
	 */
	public static final int bytesToInt(byte[] bytes, int index) {
		if (bytes == null || bytes.length - index < 4) {
			return -1;
		}
		return ((bytes[index] & 0xFF) << 24) + ((bytes[index + 1] & 0xFF) << 16) + ((bytes[index + 2] & 0xFF) << 8) + (bytes[index + 3] & 0xFF);
	}

	public static String getWifiInterfaceOrDefault(Context context, String defaultValue) {
		String name = getWifiInterface(context);
		return name != null ? name : defaultValue;
	}

	/**
	 * Tried in order: the "wifi.interface" system property, then the interface holding the current
	 * Wi-Fi address, then the WLAN interface from AppUtils. Null when all three fail.
	 */
	public static String getWifiInterface(Context context) {
		String name = AppUtils.getSystemPropertyOrNull("wifi.interface");
		if (name == null) {
			name = detectWifiConnection(context);
			if (name == null) {
				NetworkInterface interface_ = AppUtils.getWlanInterface();
				name = interface_ != null ? interface_.getName() : null;
			}
		}
		return name;
	}

	/**
	 * Any exception is logged to LogsManager and turned into a null result.
	 */
	public static String detectWifiConnection(Context context) {
		String name = null;
		try {
			name = findWifiInterfaceByAddress(context);
		} catch (Exception e) {
			LogsManager.getInstance().error("detectWifiConnection: " + e.getMessage());
		}
		return name;
	}

	private static String findWifiInterfaceByAddress(Context context) {
		if (context == null) {
			return null;
		}
		WifiInfo wifiInfo = AppUtils.getWifiInfo(context);
		if (wifiInfo == null) {
			return null;
		}
		int address = wifiInfo.getIpAddress();
		// The Wi-Fi address int is compared in both byte orders against the big-endian value from
		// bytesToInt. The match then holds whichever order the int uses: 0x0A01A8C0 and 0xC0A8010A
		// both stand for 192.168.1.10.
		int reversedAddress = Integer.reverseBytes(address);
		Enumeration<NetworkInterface> interfaces = null;
		try {
			interfaces = NetworkInterface.getNetworkInterfaces();
		} catch (Exception e) {
		}
		// An address of 0 means Wi-Fi has no IP, so no interface is searched. A failed interface
		// listing also ends in null.
		if (interfaces != null && address != 0) {
			while (interfaces.hasMoreElements()) {
				NetworkInterface interface_ = interfaces.nextElement();
				Enumeration<InetAddress> addresses = interface_.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress inetAddress = addresses.nextElement();
					int intAddress = bytesToInt(inetAddress.getAddress(), 0);
					if (intAddress == address || intAddress == reversedAddress) {
						return interface_.getName();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns "1" only when there is no Wi-Fi info and the Ethernet interface has a non-loopback
	 * IPv4 address. Every other case gives "0", which isConnectionTypeWifi reads as Wi-Fi.
	 */
	private static String detectConnectionType(Context context) {
		WifiInfo wifiInfo = AppUtils.getWifiInfo(context);
		if (wifiInfo == null) {
			NetworkInterface interface_ = AppUtils.getEthInterface();
			if (interface_ != null) {
				Enumeration<InetAddress> addresses = interface_.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress inetAddress = addresses.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (!(inetAddress instanceof Inet6Address)) {
							return "1";
						}
					}
				}
			}
		}
		return "0";
	}

	/**
	 * Only the Ethernet interface is considered here.
	 */
	public static String getActiveInterfaceName() {
		NetworkInterface eth = AppUtils.getEthInterface();
		return eth != null ? eth.getName() : null;
	}

	public static boolean hasActiveInterface() {
		return getActiveInterfaceName() != null;
	}

	/**
	 * Returns if the services should be started, when the application is started.
	 *
	 * @return the auto start service preference
	 */
	public PreferenceEntry getAutoStartService() {
		if (autoStartService == null) {
			autoStartService = booleanPreference("auto_start_service", true);
		}
		return autoStartService;
	}

	/**
	 * Returns the device address.
	 *
	 * @return the device address
	 */
	public String getDeviceAddress(Context context) {
		return AppUtils.getIpAddressOrLoopback(context);
	}

	/**
	 * Returns if a wi-fi connection is required.
	 *
	 * @return the require wi-fi preference
	 */
	public PreferenceEntry getRequireWifi() {
		if (requireWifi == null) {
			requireWifi = booleanPreference("require_wifi", true);
		}
		return requireWifi;
	}

	/**
	 * Returns if the services should be started, when the system is rebooted.
	 *
	 * @return the auto start on boot preference
	 */
	public PreferenceEntry getAutoStartBoot() {
		if (autoStartBoot == null) {
			autoStartBoot = booleanPreference("auto_start_boot", Boolean.FALSE);
		}
		return autoStartBoot;
	}

	/**
	 * Returns if the services can start when the wi-fi connection is available.
	 *
	 * @return the auto start on wi-fi preference
	 */
	public PreferenceEntry getAutoStartWifi() {
		if (autoStartWifi == null) {
			autoStartWifi = booleanPreference("auto_start_wifi", false);
		}
		return autoStartWifi;
	}

	/**
	 * Returns if this is the first time the application is ever run.
	 * <p/>
	 * By default the first time value is {@code true}.
	 *
	 * @return the first time preference
	 */
	public PreferenceEntry getFirstRun() {
		if (firstRun == null) {
			firstRun = booleanPreference("first_run", true);
		}
		return firstRun;
	}

	/**
	 * Returns if the screen should be kept on.
	 *
	 * @return the screen wakelock preference
	 */
	public PreferenceEntry getScreenWakeLock() {
		if (screenWakeLock == null) {
			screenWakeLock = booleanPreference("screen_wake_lock", true);
		}
		return screenWakeLock;
	}

	/**
	 * Returns if a Wi-Fi wake lock should be held.
	 *
	 * @return the wi-fi wakelock preference
	 */
	public PreferenceEntry getWifiWakeLock() {
		if (wifiWakeLock == null) {
			wifiWakeLock = booleanPreference("wifi_wake_lock", true);
		}
		return wifiWakeLock;
	}

	/**
	 * Null when the Wi-Fi wake lock preference is off. Otherwise it is the mode from
	 * WifiLockHolder.
	 */
	public Integer getWifiLockMode() {
		return ((Boolean) getWifiWakeLock().getValue()).booleanValue() ? Integer.valueOf(WifiLockHolder.getWifiMode()) : null;
	}

	/**
	 * Returns if the application icon should be enabled.
	 *
	 * @return the application icon preference
	 */
	public PreferenceEntry getEnableApplicationIcon() {
		if (enableApplicationIcon == null) {
			enableApplicationIcon = booleanPreference("enable_application_icon", true);
		}
		return enableApplicationIcon;
	}

	/**
	 * Returns the Windows WORKGROUP to be advertised by SambaDroid.
	 *
	 * @return the WORKGROUP value
	 */
	public PreferenceEntry getWorkgroup() {
		if (workgroup == null) {
			workgroup = stringPreference("workgroup", "WORKGROUP");
		}
		return workgroup;
	}

	/**
	 * Returns the NetBIOS name to be advertised by SambaDroid.
	 *
	 * @return the NetBIOS name
	 */
	public PreferenceEntry getNetbiosName() {
		if (netbiosName == null) {
			netbiosName = stringPreference("netbios_name", "SAMBADROID");
		}
		return netbiosName;
	}

	/**
	 * Returns the bind interfaces.
	 *
	 * @return the bind interfaces
	 */
	public PreferenceEntry getBindInterfaces() {
		if (bindInterfaces == null) {
			bindInterfaces = stringPreference("bind_interfaces", "");
		}
		return bindInterfaces;
	}

	/**
	 * Gets the debug level.
	 *
	 * @return the debug level
	 */
	public PreferenceEntry getDebugLevel() {
		if (debugLevel == null) {
			debugLevel = stringPreference("debug_level", "0");
		}
		return debugLevel;
	}

	/**
	 * Gets the connection type.
	 *
	 * @return the connection type
	 */
	public PreferenceEntry getConnectionType() {
		if (connectionType == null) {
			// The detected type is only the default for a value not yet stored. It is computed
			// once, when the entry is first created.
			connectionType = stringPreference("connection_type", detectConnectionType(getContext()));
		}
		return connectionType;
	}

	/**
	 * Detects and stores the connection type, once.
	 */
	public void checkConnectionType() {
		// Locks on the class, so all instances share one check. The flag is set before the type is
		// stored, and the type is detected and stored only once. Later network changes leave the
		// stored value as it is.
		synchronized (Preferences.class) {
			PreferenceEntry checkEntry = booleanPreference("connection_type_check", Boolean.FALSE);
			if (!(Boolean) checkEntry.getValue()) {
				checkEntry.setValue(Boolean.TRUE);
				getConnectionType().setValue(detectConnectionType(getContext()));
			}
		}
	}

	/**
	 * Loads the values the options screen shows that have no fixed default.
	 */
	public void load() {
		// Connection type detection runs only on the first load.
		checkConnectionType();
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

	/**
	 * Checks if the connection type is Wi-Fi ("0").
	 *
	 * @return <tt>true</tt> if the connection type is Wi-Fi
	 */
	public boolean isConnectionTypeWifi() {
		// Any stored value other than "0", including "1", counts as not Wi-Fi.
		return ((String) getConnectionType().getValue()).equals("0");
	}

	/**
	 * Gets the shares.
	 *
	 * @return the shares
	 */
	public PreferenceEntry getShares() {
		if (shares == null) {
			shares = stringPreference("shares", "");
		}
		return shares;
	}

	/**
	 * Gets the users.
	 *
	 * @return the users
	 */
	public PreferenceEntry getUsers() {
		if (users == null) {
			users = stringPreference("users", "");
		}
		return users;
	}

	/**
	 * Gets the flag indicating the process logs should be dumped.
	 *
	 * @return the dump logs
	 */
	public PreferenceEntry getDumpLogs() {
		if (dumpLogs == null) {
			dumpLogs = booleanPreference("dump_logs", true);
		}
		return dumpLogs;
	}

	/**
	 * Gets the Wi-Fi whitelist.
	 *
	 * @return the Wi-Fi whitelist
	 */
	public PreferenceEntry getWifiWhitelist() {
		if (wifiWhitelist == null) {
			wifiWhitelist = stringPreference("wifi_whitelist", "");
		}
		return wifiWhitelist;
	}

	/**
	 * Gets the preference value that indicates if the main activity should be showcased.
	 *
	 * @return the preference value
	 */
	public PreferenceEntry getShowcaseMainActivity() {
		if (showcaseMainActivity == null) {
			showcaseMainActivity = booleanPreference("showcase_main_activity", Boolean.TRUE);
		}
		return showcaseMainActivity;
	}

	/**
	 * Gets the preference value that indicates how many times options were launched.
	 *
	 * @return the preference value
	 */
	public PreferenceEntry getOptionsLaunchNumber() {
		if (optionsLaunchNumber == null) {
			// Counter starting at 0.
			optionsLaunchNumber = integerPreference("options_launch_number", 0);
		}
		return optionsLaunchNumber;
	}
}
