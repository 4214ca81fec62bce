/*
 * Exercises MainActivity against a real SambaService built by Robolectric. open() creates the
 * service, registers its binder for bindService, builds the activity and settles. settle() plays
 * the host's part: it feeds queued start intents to the service and idles the main looper until
 * the worker is done. select() rebuilds the options menu as the action bar does, picks an item and
 * settles again. statusTextAndHint checks the status resources directly, with no service.
 * MainActivityStart reuses open(), text() and logList() to print the screen.
 */
package berserker.android.apps.sambadroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import berserker.android.corelib.LogsManager;
import berserker.android.corelib.TimedValue;
import berserker.util.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Preferences prefs = new Preferences(app);
	/**
	 * Set only by open(). It stays null in tests that never open the screen, which is why close()
	 * checks it.
	 */
	private ServiceController<SambaService> service;

	//The host's part, as Android does it: storage is mounted, the activity binds the service, which gets its start requests
	MainActivity open() throws Exception {
		prefs.getBindInterfaces().setValue("lo");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		service = Robolectric.buildService(SambaService.class).create();
		// Robolectric answers a bindService call for this component with the given binder, so the
		// activity's bind reaches this service instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SambaService.class), service.get().onBind(null));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return activity;
	}

	@After
	public void close() {
		if(service != null) service.destroy();
	}

	//Runs the UI thread until the server's worker is done and its state is settled (at least two seconds, for the logs)
	private void settle() throws Exception {
		SambaService s = service.get();
		// Runs at least 20 rounds (about two seconds of sleeps) and at most 600. It stops early
		// once no worker thread remains and the state is even and non-zero. States 0, 1 and 3 are
		// initializing, starting and stopping, as statusTextAndHint maps them.
		for(int n = 0; n < 600 && (n < 20 || s.workerThread != null || s.getState() % 2 == 1 || s.getState() == 0); n++) {
			// Robolectric records startService calls instead of running them, so each queued
			// intent is handed to onStartCommand here, in order.
			Intent intent;
			while((intent = shadowOf(app).getNextStartedService()) != null) s.onStartCommand(intent, 0, 1);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		// A final idle runs callbacks posted after the last check, so the views show the settled
		// state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static ListView logList(MainActivity activity) {
		// FragmentPagerAdapter tags the page at position 1 "android:switcher:<pager id>:1". The
		// list is the first child of that fragment's view.
		return (ListView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":1").getView()).getChildAt(0);
	}

	//Opens the menu as the action bar does: it offers Start or Stop as the state allows; chooses the item
	private void select(MainActivity activity, int id, int hidden) throws Exception {
		RoboMenu menu = new RoboMenu(activity);
		// Creates the menu and then prepares it, as the framework does, so item visibility
		// reflects the current service state before it is checked and chosen.
		activity.onCreatePanelMenu(0, menu);
		activity.onPreparePanel(0, null, menu);
		assertFalse(menu.findItem(hidden).isVisible());
		assertTrue(menu.findItem(id).isVisible());
		activity.onMenuItemSelected(0, menu.findItem(id));
		settle();
	}

	@Test
	public void mainScreen() throws Exception {
		prefs.getAutoStartService().setValue(false);
		prefs.getRequireWifi().setValue(false);
		MainActivity activity = open();
		View status = activity.findViewById(R.id.service_status_label).getRootView();
		assertEquals("Stopped", text(status, R.id.service_status_label));
		assertEquals(activity.getString(R.string.service_status_stopped_hint), text(status, R.id.service_status_hint));
		assertEquals("-", text(status, R.id.name_value));

		select(activity, R.id.main_activity_menu_start, R.id.main_activity_menu_stop);
		assertEquals("Started", text(status, R.id.service_status_label));
		assertEquals("\\\\SAMBADROID", text(status, R.id.name_value));
		assertTrue(text(status, R.id.address_value).startsWith("\\\\"));

		//Log page: the server's lines; an entry opens to its whole text and its toggle icon turns
		ListView log = logList(activity);
		String lines = "";
		// Joins every entry's value so that one substring check can cover the whole log.
		for(int i = 0; i < log.getCount(); i++) lines += ((TimedValue) log.getAdapter().getItem(i)).getValue();
		assertTrue(lines.contains("smbd version"));
		View entry = log.getAdapter().getView(0, null, log);
		log.performItemClick(entry, 0, 0);
		assertEquals(View.VISIBLE, entry.findViewById(R.id.log_list_item_content).getVisibility());
		assertEquals(LogsManager.getInstance().getEntry(0).getValue(), text(entry, R.id.log_list_item_content));
		// After the click, the toggle icon's drawable comes from collapse_dark.
		assertEquals(R.drawable.collapse_dark, shadowOf(((ImageView) entry.findViewById(R.id.log_list_item_toggle_icon)).getDrawable()).getCreatedFromResId());

		//Drawer: Help
		activity.drawerList.performItemClick(null, 1, 1);
		assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		select(activity, R.id.main_activity_menu_stop, R.id.main_activity_menu_start);
		assertEquals("Stopped", text(status, R.id.service_status_label));

		//Started again: the new server's lines reach the Log page (its start, timed to the microsecond)
		LogsManager.getInstance().clear();
		select(activity, R.id.main_activity_menu_start, R.id.main_activity_menu_stop);
		String smbd = FileUtils.readText(SambaServiceTest.DIR + "/var/log.smbd");
		lines = "";
		for(int i = 0; i < log.getCount(); i++) lines += ((TimedValue) log.getAdapter().getItem(i)).getValue();
		// The log was cleared before the restart, so what is found here comes from the new server.
		// The expected piece is cut from the smbd log file: from the last "[" before
		// "smbd/server.c" up to that marker, which is the header of that line.
		assertTrue(lines.contains(smbd.substring(smbd.lastIndexOf("[", smbd.indexOf("smbd/server.c")), smbd.indexOf("smbd/server.c"))));
		select(activity, R.id.main_activity_menu_stop, R.id.main_activity_menu_start);
	}

	private void assertStatus(WifiInfo wi, int state, boolean su, int text, int hint) {
		// Both lookups take the same inputs: preferences, Wi-Fi info (null means none), state, and
		// whether su is available.
		assertEquals(text, MainActivityStatus.getStatusTextRes(prefs, wi, state, su));
		assertEquals(hint, MainActivityStatus.getStatusHintRes(prefs, wi, state, su));
	}

	@Test
	public void statusTextAndHint() {
		assertStatus(null, 0, false, R.string.service_status_initializing, R.string.service_status_initializing_hint);
		assertStatus(null, 1, true, R.string.service_status_starting, R.string.service_status_starting_hint);
		assertStatus(null, 2, true, R.string.service_status_started, R.string.service_status_started_hint);
		assertStatus(null, 3, true, R.string.service_status_stopping, R.string.service_status_stopping_hint);
		// State 4 without su reports su unavailable. The checks below pass su as true to reach the
		// connection tests.
		assertStatus(null, 4, false, R.string.service_status_su_unavailable, R.string.service_status_su_unavailable_hint);
		//Wi-Fi connection: required and missing, present, not required
		prefs.getConnectionType().setValue("0");
		// With Wi-Fi type "0" and the preference's default requirement, null info gives Wi-Fi
		// unavailable, while a default ShadowWifiInfo counts as connected.
		assertStatus(null, 4, true, R.string.service_status_wifi_unavailable, R.string.service_status_wifi_unavailable_hint);
		assertStatus(ShadowWifiInfo.newInstance(), 4, true, R.string.service_status_stopped, R.string.service_status_stopped_hint);
		prefs.getRequireWifi().setValue(false);
		assertStatus(null, 4, true, R.string.service_status_stopped, R.string.service_status_stopped_hint);
		//Ethernet connection: this host's eth* interface decides
		prefs.getConnectionType().setValue("1");
		// hasActiveInterface reads the machine running the test, so the expected pair is chosen
		// from the same call instead of being fixed.
		boolean eth = Preferences.hasActiveInterface();
		assertStatus(null, 4, true, eth ? R.string.service_status_stopped : R.string.service_status_ethernet_unavailable,
				eth ? R.string.service_status_stopped_hint : R.string.service_status_ethernet_unavailable_hint);
	}
}
