/*
 * Draws the home-screen widget. updateWidgets reads the preferences, license state and service
 * status once, then builds a RemoteViews of the same layout for each widget id. Unlicensed widgets
 * point both click areas at PurchaseActivity. Licensed ones without root offer the options screen;
 * with root, the title, description and button follow the service status, and the button
 * broadcasts a start or stop action. onUpdate passes straight to updateWidgets.
 */
package berserker.android.apps.sambadroid;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import berserker.util.StringUtils;
import berserker.android.corelib.RootAccess;

public class Widget
	extends AppWidgetProvider
{

	public Widget() 
	{
		super();
	}

	/**
	 * Returns the NetBIOS name with two leading backslashes only when the service is active and
	 * the name is non-empty, otherwise null. For example, name "PHONE" while active gives \\PHONE.
	 * Null prefs give null.
	 */
	public static String getUncPath(Preferences prefs, boolean isActive)
	{
		String addr = prefs != null ? (String)prefs.getNetbiosName().getValue() : null;
		if ((isActive && !StringUtils.isEmpty(addr)))
			addr = "\\\\" + addr;
		else
			addr = null;
		return addr;
	}

	/** Return current service status text.
	  */
	public static String getStatusText(Preferences prefs, int status)
	{
		// Status 2 means the service is active
		return getUncPath(prefs, status == 2);
	}

	public static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int []appWidgetIds)
	{
		// The preferences, license check and status are read once per call and shared by every
		// widget id.
		Preferences settings = new Preferences(context);
		// Check for license status
		boolean licensed = LicenseStore.isEnabled(context);
		// Get current service status
		int status = ServiceStatus.getServiceStatus();
		Log.d("SambaDroid", "updateWidgets - (count: " + appWidgetIds.length + ", status: " + status + ")");
		for (int n = 0; n < appWidgetIds.length; n++)
		{
			RemoteViews updateViews;
			if (licensed)
			{
				// Update widget view
				PendingIntent buttonAction = null;
				updateViews = new RemoteViews(context.getPackageName(), R.layout.widget);
				if (RootAccess.isRooted())
				{                        	
					Intent actionIntent = null;
					// The default label sits first, but the switch still matches by value. Any
					// status outside 0 to 3 is drawn as inactive, with a Start button that
					// broadcasts the start action.
					switch (status)
					{	                    		
						default:
							updateViews.setTextViewText(R.id.widget_title, context.getString(R.string.widget_service_inactive));
							updateViews.setImageViewResource(R.id.widget_button, R.drawable.start_light);
							updateViews.setTextViewText(R.id.widget_button_text, context.getString(R.string.main_activity_menu_start));
							updateViews.setViewVisibility(R.id.widget_description, View.GONE);
							actionIntent = new Intent(EventsReceiver.getStartAction());
							break;
						case 2:
						{
							updateViews.setTextViewText(R.id.widget_title, context.getString(R.string.widget_service_active));
							updateViews.setViewVisibility(R.id.widget_description, View.VISIBLE);
							String text = getStatusText(settings, status);
							// getStatusText returns null when the name is empty, so the
							// description shows "?" instead.
							if (StringUtils.isEmpty(text))
								text = "?";
							updateViews.setTextViewText(R.id.widget_description, text);								
							updateViews.setImageViewResource(R.id.widget_button, R.drawable.stop_light);
							updateViews.setTextViewText(R.id.widget_button_text, context.getString(R.string.main_activity_menu_stop));
							actionIntent = new Intent(EventsReceiver.getStopAction());
							break;
						}
						// Service busy
						case 0:
						// No actionIntent is set for busy states, so buttonAction stays null for
						// the button.
						case 1:
						case 3:
							updateViews.setTextViewText(R.id.widget_title, context.getString(R.string.widget_service_busy));
							updateViews.setImageViewResource(R.id.widget_button, R.drawable.busy_light);
							updateViews.setTextViewText(R.id.widget_button_text, "");
							updateViews.setViewVisibility(R.id.widget_description, View.GONE);
							break;
					}
					if (actionIntent != null)
						buttonAction = PendingIntent.getBroadcast(context, 0, actionIntent, 0);
				}
				else
				{
					// Without root the service cannot be controlled here, so the button opens
					// OptionsActivity and the description shows the su-unavailable text.
					updateViews.setTextViewText(R.id.widget_title, context.getString(R.string.widget_service_inactive));
					updateViews.setViewVisibility(R.id.widget_description, View.VISIBLE);
					updateViews.setTextViewText(R.id.widget_description, context.getString(R.string.service_status_su_unavailable));
					updateViews.setImageViewResource(R.id.widget_button, R.drawable.settings_light);
					updateViews.setTextViewText(R.id.widget_button_text, context.getString(R.string.main_activity_menu_edit_options));
					Intent actionIntent = new Intent(context, OptionsActivity.class);
					buttonAction = PendingIntent.getActivity(context, 0, actionIntent, 0);                            
				}
				// In the licensed path the info area always opens MainActivity, whatever the
				// status.
				updateViews.setOnClickPendingIntent(R.id.widget_info, PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));
				updateViews.setOnClickPendingIntent(R.id.widget_button, buttonAction);
			}
			else
			{
				updateViews = new RemoteViews(context.getPackageName(), R.layout.widget);
				// Unlicensed widgets ignore the service status entirely, and both click areas lead
				// to PurchaseActivity.
				updateViews.setOnClickPendingIntent(R.id.widget_info, PendingIntent.getActivity(context, 0, new Intent(context, PurchaseActivity.class), 0));
				updateViews.setOnClickPendingIntent(R.id.widget_button, PendingIntent.getActivity(context, 0, new Intent(context, PurchaseActivity.class), 0));
				updateViews.setTextViewText(R.id.widget_title, context.getText(R.string.widget_alert_pro_version_title));
				updateViews.setViewVisibility(R.id.widget_description, View.VISIBLE);
				updateViews.setTextViewText(R.id.widget_description, context.getText(R.string.widget_alert_pro_version_description));
				updateViews.setImageViewResource(R.id.widget_button, R.drawable.market_light);
				updateViews.setTextViewText(R.id.widget_button_text, context.getString(R.string.main_drawer_upgrade));
			}
			// Update widget with complete view
			appWidgetManager.updateAppWidget(appWidgetIds[n], updateViews);
		}
	}

	@Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int []appWidgetIds)
	{
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// The ids the system passes are redrawn at once with the current status.
		updateWidgets(context, appWidgetManager, appWidgetIds);
	}

}
