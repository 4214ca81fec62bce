package berserker.android.apps.sambadroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown()
	{
		ServiceStatus.setServiceStatus(4);
		com.android.vending.b.b.setPaid(false);
		LicenseStore.setOpt1(app, false);
	}

	private String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Updates the widget as the launcher does, and clicks its button. */
	private View update(ShadowAppWidgetManager widgets, int id)
	{
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, Widget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		ShadowLooper.idleMainLooper();
		View view = widgets.getViewFor(id);
		view.findViewById(R.id.widget_button).performClick();
		ShadowLooper.idleMainLooper();
		return view;
	}

	@Test
	public void widget()
	{
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(Widget.class, R.layout.widget);

		// unpaid: the upgrade prompt, whose button opens the upgrade screen
		View view = update(widgets, id);
		assertEquals(app.getString(R.string.widget_alert_pro_version_title), text(view, R.id.widget_title));
		assertEquals(PurchaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// paid, stopped: the start button has EventsReceiver ask the service to start
		PurchaseActivityTest.buy(null);
		view = update(widgets, id);
		assertEquals(app.getString(R.string.widget_service_inactive), text(view, R.id.widget_title));
		assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("START", false));

		// started: \\NAME and a stop button
		ServiceStatus.setServiceStatus(2);
		view = update(widgets, id);
		assertEquals(app.getString(R.string.widget_service_active), text(view, R.id.widget_title));
		assertEquals("\\\\SAMBADROID", text(view, R.id.widget_description));
		assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("STOP", false));

		// busy: the button does nothing
		ServiceStatus.setServiceStatus(1);
		view = update(widgets, id);
		assertEquals(app.getString(R.string.widget_service_busy), text(view, R.id.widget_title));
		assertFalse(shadowOf(app).getNextStartedService() != null);
	}
}
