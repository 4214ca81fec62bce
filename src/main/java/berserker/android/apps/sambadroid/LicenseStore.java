package berserker.android.apps.sambadroid;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import berserker.util.StringUtils;
import berserker.android.corelib.AppUtils;
import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.PreferenceObfuscator;

public class LicenseStore
{
	/**
	 * Null means not loaded yet; an empty string means nothing was stored; this class writes only
	 * "1" or "0".
	 */
	private static String opt1Value = null;
	private static PreferenceObfuscator licenseChecker = null;
	private static final Object lock = new Object();
	
	public static BillingHelper newStore(Context context)
	{
		return new BillingHelper(context);
	}
	
	private static String readSetting(Context context, String key)
	{
		// With a null context nothing is read, so the cache stays null and the next call tries
		// again.
		if (context != null)
		{
			PreferenceObfuscator licenseChecker = getLicenseChecker(context);
			if (licenseChecker != null)
				return licenseChecker.getString(key, "");
			
		}
		return null;
	}
	
	private static boolean writeSetting(Context context, String key, String value)
	{
		if (context != null)
		{
			PreferenceObfuscator licenseChecker = getLicenseChecker(context);
			if (licenseChecker != null)
			{
				licenseChecker.putString(key, value);
				licenseChecker.commit();
				return true;
			}
		}
		return false;
	}
	
	private static void saveOpt1(Context context, boolean value)
	{
		synchronized (lock)
		{
			String newValue = value ? "1" : "0";
			try
			{
				// A failed write is only logged, and the finally block still caches the new value,
				// so the flag holds in memory for this process even if it was not saved.
				writeSetting(context, "opt1", newValue);
			}
			catch (Exception err)
			{
				Log.e("SambaDroid", err.getMessage());
			}
			finally
			{
				opt1Value = newValue;
			}
		}
	}
	
	private static PreferenceObfuscator getLicenseChecker(Context context)
	{
		// Created once and reused; it is keyed with AppUtils.keyBytes, the package name and the
		// device ANDROID_ID. It has no lock of its own, but every caller in this class holds the
		// lock.
		if (licenseChecker == null)
			licenseChecker = new PreferenceObfuscator(context.getSharedPreferences("data", 0), new AESObfuscator(AppUtils.keyBytes, context.getPackageName(), Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
		return licenseChecker;
	}
	
	private static void loadOpt1(Context context)
	{
		// A missing key reads as "", which is non-null, so the store is not read again.
		if (opt1Value == null)
		{
			try
			{
				opt1Value = readSetting(context, "opt1");
			}
			catch (Exception err)
			{
				opt1Value = null;
				Log.e("SambaDroid", err.getMessage());
			}
		}
	}
	
	public static boolean hasOpt1Value(Context context)
	{
		synchronized (lock)
		{
			loadOpt1(context);
			// A stored "0" also counts as a value; only an empty or unreadable setting gives
			// false.
			return !StringUtils.isEmpty(opt1Value);
		}
	}
	
	public static void applyLicenseResponse(Context context, com.android.vending.b.o response)
	{
		// Stores the result as the flag, which can turn it off as well as on.
		if (response != null)
			LicenseStore.saveOpt1(context, response.b("1"));
	}
	
	public static void applyLicenseData(Context context, com.android.vending.b.p license)
	{
		if (license != null)
		{
			// Only turns the flag on; any other value leaves it as it is.
			if (license.b().equals("1"))
				LicenseStore.saveOpt1(context, true);
		}
	}
	
	public static boolean isEnabled(Context context)
	{
		// In debug mode the stored flag is ignored.
		if (ServiceStatus.debug)
			return true;
		
		synchronized (lock)
		{
			loadOpt1(context);
			return StringUtils.areEqual(opt1Value, "1");
		}
	}
	
	public static boolean isNotEnabled(Context context)
	{
		return !isEnabled(context);
	}
	
	public static boolean isDisabled(Context context)
	{
		return !isEnabled(context);
	}
	
	public static void setOpt1(Context context, boolean value)
	{
		saveOpt1(context, value);
	}
}
