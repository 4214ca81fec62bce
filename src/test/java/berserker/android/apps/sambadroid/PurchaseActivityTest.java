/*
 * Follows the upgrade path. The upgrade dialog from SambaDroidApplication opens PurchaseActivity,
 * whose Upgrade now button either shows the billing error or, after setPaid(true), records the
 * licence. Either way, the caller's activity is then started again. buy() is also used by
 * EventsReceiverTest to make a device paid.
 */
package berserker.android.apps.sambadroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest
{
	@After
	public void tearDown()
	{
		com.android.vending.b.b.setPaid(false);
		LicenseStore.setOpt1(RuntimeEnvironment.getApplication(), false);
	}

	/** Buys the upgrade as a user would, with the billing stand-in set to answer paid. */
	static void buy(Intent intent)
	{
		// setPaid(true) must come before the click, because an unpaid click ends in the billing
		// error dialog instead. The intent may be null, as in EventsReceiverTest.
		com.android.vending.b.b.setPaid(true);
		PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
		activity.findViewById(R.id.purchase_activity_button_upgrade_now).performClick();
	}

	@Test
	public void upgrade()
	{
		Application app = RuntimeEnvironment.getApplication();
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// With true, the dialog's title is upgrade_version_dialog_pro, as checked next.
		SambaDroidApplication.showUpgradeDialog(caller, true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.upgrade_version_dialog_pro),
				((TextView) dialog.findViewById(R.id.upgrade_version_dialog_title)).getText().toString());
		dialog.findViewById(R.id.upgrade_version_dialog_upgrade).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());

		// unpaid: Upgrade now ends in the billing error, OK returns to the caller, nothing is unlocked
		PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
		activity.findViewById(R.id.purchase_activity_button_upgrade_now).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.error_in_app_billing_purchase_error, "Billing Unavailable"),
				shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The caller is reached through the intent the dialog built, so OK brings back the plain
		// Activity created above.
		assertEquals(Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertFalse(LicenseStore.isEnabled(app));

		// paid: the purchase is recorded, the caller comes back, the upgrade screen no longer stays
		buy(intent);
		assertEquals(app.getString(R.string.purchase_activity_message_purchase_completed), ShadowToast.getTextOfLatestToast());
		assertTrue(LicenseStore.isEnabled(app));
		assertEquals(Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Once the licence is enabled, a new PurchaseActivity with no intent is already finishing
		// after setup.
		assertTrue(Robolectric.buildActivity(PurchaseActivity.class).setup().get().isFinishing());
	}
}
