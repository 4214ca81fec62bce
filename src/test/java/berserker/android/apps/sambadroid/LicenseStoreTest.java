/*
 * Checks how LicenseStore's stored state follows its two inputs, applyLicenseData and
 * applyLicenseResponse, each built here from the id "1" or "2". The state turns on only for "1",
 * and a later response whose set lacks "1" turns it off again.
 */
package berserker.android.apps.sambadroid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.vending.b.o;
import com.android.vending.b.p;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseStoreTest
{
	@After
	public void tearDown()
	{
		// Clears the stored option so that a later test in the same run starts without a licence.
		LicenseStore.setOpt1(RuntimeEnvironment.getApplication(), false);
	}

	@Test
	public void notEnabledUntilPurchaseRecorded()
	{
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(LicenseStore.isEnabled(context));

		// another item bought, or an inventory without the upgrade, unlocks nothing
		LicenseStore.applyLicenseData(context, new p("2"));
		LicenseStore.applyLicenseResponse(context, new o(Collections.singleton("2")));
		assertFalse(LicenseStore.isEnabled(context));

		// "1" is the id that enables the licence. After it, isEnabled holds and isDisabled does
		// not.
		LicenseStore.applyLicenseData(context, new p("1"));
		assertTrue(LicenseStore.isEnabled(context));
		assertFalse(LicenseStore.isDisabled(context));

		// the store's inventory, when it no longer holds the upgrade, takes the licence back
		LicenseStore.applyLicenseResponse(context, new o(Collections.<String>emptySet()));
		assertTrue(LicenseStore.isNotEnabled(context));
	}
}
