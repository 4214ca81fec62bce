/*
 * Tests the home-screen widget through the unpaid and paid states. Unpaid, it prompts an upgrade
 * and its button opens the purchase screen. Once paid, a launcher update shows the stopped state,
 * and the button leads the events receiver to start the service. While the service runs, the
 * widget shows the server name and a stop button whose intent stops it again.
 */
package berserker.android.apps.sambadroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown()
	{
		com.android.vending.b.b.setPaid(false);
		LicenseStore.setOpt1(app, false);
	}

	private static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void click(View view)
	{
		view.findViewById(R.id.widget_button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void widget() throws Exception
	{
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Creating the widget also renders its first layout, so the view is ready to read.
		int id = widgets.createWidget(Widget.class, R.layout.widget);

		// unpaid: the upgrade prompt, whose button opens the upgrade screen
		View view = widgets.getViewFor(id);
		assertEquals(app.getString(R.string.widget_alert_pro_version_title), text(view, R.id.widget_title));
		assertEquals(app.getString(R.string.main_drawer_upgrade), text(view, R.id.widget_button_text));
		click(view);
		assertEquals(PurchaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// paid, updated by the launcher: stopped, and the start button has EventsReceiver start the service
		EventsReceiverTest.paidOnWifi(app);
		// The broadcast is sent explicitly to Widget with this id, as a launcher does.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, Widget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		ShadowLooper.idleMainLooper();
		view = widgets.getViewFor(id);
		assertEquals(app.getString(R.string.widget_service_inactive), text(view, R.id.widget_title));
		click(view);
		// The service is built from the intent the start click produced, created, and started with
		// start id 1.
		ServiceController<SambaService> controller = Robolectric.buildService(SambaService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		try
		{
			// started: \\NAME, and the stop button stops it
			EventsReceiverTest.waitFor(2);
			view = widgets.getViewFor(id);
			assertEquals(app.getString(R.string.widget_service_active), text(view, R.id.widget_title));
			// The Java literal is two backslashes followed by the name, "\\SAMBADROID".
			assertEquals("\\\\SAMBADROID", text(view, R.id.widget_description));
			assertEquals(app.getString(R.string.main_activity_menu_stop), text(view, R.id.widget_button_text));
			click(view);
			Intent stop = shadowOf(app).getNextStartedService();
			assertTrue(stop.getBooleanExtra("STOP", false));
			// The same controller receives the stop intent, with start id 2.
			controller.withIntent(stop).startCommand(0, 2);
			EventsReceiverTest.waitFor(4);
			assertEquals(app.getString(R.string.widget_service_inactive), text(widgets.getViewFor(id), R.id.widget_title));
		}
		finally
		{
			// Destroying in finally tears the service down even if an assertion fails.
			controller.destroy();
		}
	}
}
