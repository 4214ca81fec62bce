/*
 * Wraps one com.android.vending.b.b object built from the context and a key string, and forwards
 * each public call to one of its a methods only while that object is non-null. When
 * launchPurchase, checkLicense or queryInventory throws, the message is logged under the
 * SambaDroid tag if it is non-empty. The failure then goes back to the listener as a b.n built
 * from -1008 and that message, so callers get a callback instead of an exception. After dispose
 * every call does nothing and handleActivityResult returns false.
 */
package berserker.android.apps.sambadroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import berserker.util.StringUtils;

public class BillingHelper
{
	/**
	 * Set once in the constructor and cleared to null by dispose; every method checks it before
	 * use.
	 */
	private com.android.vending.b.b billing = null;
	
	public BillingHelper(Context context)
	{
    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    billing = new com.android.vending.b.b(context, base64EncodedPublicKey);
    // Called right after construction with ServiceStatus.debug and the log tag, before any other
    // method can reach the object.
    billing.a(ServiceStatus.debug, "SambaDroid");
	}
	
	public com.android.vending.b.b getBilling()
	{
		return billing;
	}
	
	public void launchPurchase(Activity activity, String item, int requestCode, com.android.vending.b.k listener)
	{
		try
		{
			if (billing != null)
				billing.a(activity, item, requestCode, listener);
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			if (!StringUtils.isEmpty(message))
				Log.e("SambaDroid", message);
			if (listener != null)
				listener.a(new com.android.vending.b.n(-1008, StringUtils.nullToEmpty(message)), null);
		}
	}
	
	public void checkLicense(com.android.vending.b.l listener)
	{
		try
		{
			if (billing != null)
				billing.a(listener);
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			if (!StringUtils.isEmpty(message))
				Log.e("SambaDroid", message);
			if (listener != null)
				listener.a(new com.android.vending.b.n(-1008, StringUtils.nullToEmpty(message)));
		}
	}
	
	public void queryInventory(final com.android.vending.b.m inventoryListener)
	{
		try
		{
			if (billing != null)
				billing.a(inventoryListener);
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			if (!StringUtils.isEmpty(message))
				Log.e("SambaDroid", message);
			if (inventoryListener != null)
				inventoryListener.a(new com.android.vending.b.n(-1008, StringUtils.nullToEmpty(message)), null);
		}
	}
		
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Stays false both when there is no object and when the call throws.
		boolean result = false;
		try
		{
			if (billing != null)
				result = billing.a(requestCode, resultCode, data);
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			if (!StringUtils.isEmpty(message))
				Log.e("SambaDroid", message);
		}
		return result;
	}
	
	public void dispose()
	{
		if (billing != null)
		{
	    try
	    {
	    	billing.a();
	    }
			catch (Exception e)
			{
				Log.e("SambaDroid", "BillingHelper.dispose: " + StringUtils.nullToEmpty(e.getMessage()));
			}
			finally
			{
				// Runs even if the call above throws, so a failed release still leaves the helper
				// disposed.
				billing = null;
			}
		}
	}

}
