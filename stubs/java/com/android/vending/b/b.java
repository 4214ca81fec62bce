// Stand-in for the in-app billing helper (obfuscated name b). There is no store here: it answers unpaid
// (purchases fail, the inventory is empty) unless a test's own call to setPaid(true) makes it answer paid.
package com.android.vending.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.Set;

public class b
{
	private static boolean paid = false;

	/** For tests only. */
	public static void setPaid(boolean value)
	{
		paid = value;
	}

	public b(Context context, String publicKey)
	{
	}

	public void a(boolean debug, String tag)
	{
	}

	/** Starts the setup; the listener hears the result. */
	public void a(l listener)
	{
		listener.a(new n(0, "Setup successful."));
	}

	/** Queries the items owned. */
	public void a(m listener)
	{
		Set<String> items = paid ? Collections.singleton("1") : Collections.<String>emptySet();
		listener.a(new n(0, "Inventory refresh successful."), new o(items));
	}

	/** Purchases an item. */
	public void a(Activity activity, String item, int requestCode, k listener)
	{
		if (paid)
			listener.a(new n(0, "Success"), new p(item));
		else
			listener.a(new n(3, "Billing Unavailable"), null);
	}

	public boolean a(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	public void a()
	{
	}
}
