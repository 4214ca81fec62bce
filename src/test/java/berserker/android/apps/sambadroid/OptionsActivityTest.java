/*
 * Drives OptionsActivity as a user would. tap() finds a preference's row in the list adapter and
 * clicks it, edit() types into an EditTextPreference dialog and confirms it, and titled() finds
 * rows by title, for entries looked up without a key. The test runs unpaid throughout and covers
 * the first-launch dialog, text options, upgrade prompts, links, the connection type's effect on
 * the Wi-Fi entries, and the reset, which restores defaults and reopens the screen.
 */
package berserker.android.apps.sambadroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import berserker.android.uilib.AboutDialog;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;

import java.util.concurrent.TimeUnit;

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
public class OptionsActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown()
	{
		com.android.vending.b.b.setPaid(false);
		LicenseStore.setOpt1(app, false);
	}

	/** Taps the row of a preference, as a user does. */
	static void tap(OptionsActivity activity, Preference preference)
	{
		// Idles first so pending work, such as a dismissed dialog, is done before the adapter is
		// read. If the preference is not among the rows, nothing is clicked.
		ShadowLooper.idleMainLooper();
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) == preference)
				list.performItemClick(null, i, i);
		ShadowLooper.idleMainLooper();
	}

	private static void edit(OptionsActivity activity, String key, String text)
	{
		EditTextPreference preference = (EditTextPreference) activity.findPreference(key);
		tap(activity, preference);
		preference.getEditText().setText(text);
		// The typed text reaches the preference only when the dialog's positive button is clicked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static Preference titled(OptionsActivity activity, String title)
	{
		ListAdapter adapter = activity.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (title.equals(String.valueOf(((Preference) adapter.getItem(i)).getTitle())))
				return (Preference) adapter.getItem(i);
		// Returns null if no row has that title.
		return null;
	}

	@Test
	public void options()
	{
		// A connected Wi-Fi network is set before the activity starts, which is why the connection
		// type reads "0" further down.
		WiFiWhiteListActivityTest.wifiConnected(app);
		Preferences prefs = new Preferences(app);
		OptionsActivity activity = Robolectric.buildActivity(OptionsActivity.class).setup().get();

		// first launch, unpaid: the upgrade dialog; closing it counts the launch
		assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
		ShadowDialog.getLatestDialog().dismiss();
		ShadowLooper.idleMainLooper();
		// Dismissing the first-launch dialog leaves the stored launch count at 1.
		assertEquals(1, prefs.getOptionsLaunchNumber().getValue());

		edit(activity, "netbios_name", "NAS1");
		edit(activity, "workgroup", "HOME");
		assertEquals("NAS1", prefs.getNetbiosName().getValue());
		assertEquals("HOME", prefs.getWorkgroup().getValue());

		// the app icon turned off: its alert
		tap(activity, activity.findPreference("enable_application_icon"));
		assertEquals(app.getString(R.string.preference_enable_application_icon_alert), ShadowToast.getTextOfLatestToast());

		// unpaid: the upgrade entry opens PurchaseActivity, the Wi-Fi whitelist the upgrade dialog
		tap(activity, titled(activity, app.getString(R.string.preference_upgrade_title)));
		assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Unpaid, the whitelist entry shows the upgrade dialog with the Pro-required title instead
		// of opening its list.
		tap(activity, activity.findPreference("auto_start_wifi"));
		tap(activity, activity.findPreference("manage_wifi_whitelist"));
		assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
		assertEquals("This feature needs SambaDroid Pro.", ((android.widget.TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.upgrade_version_dialog_title)).getText().toString());

		// about and rating links
		tap(activity, titled(activity, app.getString(R.string.app_name)));
		assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		tap(activity, titled(activity, app.getString(R.string.preference_market_link_title)));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=berserker.android.apps.sambadroid", market.getDataString());

		// Ethernet greys out the Wi-Fi entries (Wi-Fi, as detected, is the list's choice)
		assertEquals("0", ((ListPreference) activity.findPreference("connection_type")).getValue());
		tap(activity, activity.findPreference("connection_type"));
		// Item 1 in the list dialog is Ethernet. Advancing the looper by one second runs work
		// posted with a delay up to that time.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("1", prefs.getConnectionType().getValue());
		assertEquals(app.getString(R.string.preference_connection_type_summary_ethernet), activity.findPreference("connection_type").getSummary());
		// Each Wi-Fi-only entry is disabled under Ethernet, while an unrelated entry such as
		// workgroup stays enabled.
		for (String key : new String[] { "require_wifi", "auto_start_wifi", "wifi_wake_lock", "manage_wifi_whitelist" })
			assertFalse(key, activity.findPreference(key).isEnabled());
		assertTrue(activity.findPreference("workgroup").isEnabled());

		// Reset, confirmed: the defaults are back and the screen opens again
		activity.onOptionsItemSelected(new ActionMenuItem(activity, 0, R.id.options_activity_menu_reset, 0, 0, null));
		// Confirming the reset dialog restores the defaults checked next, finishes this activity
		// and starts a new OptionsActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("SAMBADROID", prefs.getNetbiosName().getValue());
		assertEquals("WORKGROUP", prefs.getWorkgroup().getValue());
		assertEquals(true, prefs.getEnableApplicationIcon().getValue());
		assertTrue(activity.isFinishing());
		assertEquals(OptionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
