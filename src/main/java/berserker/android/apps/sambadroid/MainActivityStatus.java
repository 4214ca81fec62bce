/*
 * Renders the service status panel for the main screen. onCreateView inflates the layout, and
 * onViewCreated wraps it in a StatusViewHolder and reports the fragment to its MainActivity
 * through onFragmentAttached. updateStatus later fills the held views from Preferences, the
 * current Wi-Fi info and a numeric service status. The two static resolvers map the same status
 * code and conditions to a label string and to a hint string. updateStatus does nothing before
 * onViewCreated has run or while the fragment has no activity.
 */
package berserker.android.apps.sambadroid;

import android.app.Activity;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import berserker.android.corelib.AppUtils;
import berserker.util.StringUtils;

import com.actionbarsherlock.app.SherlockFragment;

public class MainActivityStatus extends SherlockFragment
{
  // service status codes: 0 initializing, 1 starting, 2 started, 3 stopping, anything else stopped
  public static int getStatusTextRes(Preferences prefs, WifiInfo wi, int serviceStatus, boolean hasSuCommand)
  { 
    // Stopped is the fallback, and the default branch only replaces it when a precondition is
    // missing, checked in this order: no su command wins over any network problem. Then, for Wi-Fi
    // connections with require_wifi set, a missing WifiInfo is reported; for other connection
    // types, having no active interface is reported. Example: status 5, su present, Wi-Fi type,
    // require set, wi null gives service_status_wifi_unavailable.
    int result = R.string.service_status_stopped;

    switch(serviceStatus)
    {
      case 0 : result = R.string.service_status_initializing; break;
      case 1 : result = R.string.service_status_starting; break;
      case 2 : result = R.string.service_status_started; break;
      case 3 : result = R.string.service_status_stopping; break;
      default : 
        if (!hasSuCommand)
          result = R.string.service_status_su_unavailable;
        else
          if (prefs.isConnectionTypeWifi())
          {
            if ((Boolean)prefs.getRequireWifi().getValue() && (wi == null))
              result = R.string.service_status_wifi_unavailable; 
          }
          else
            if (!Preferences.hasActiveInterface())
              result = R.string.service_status_ethernet_unavailable;
        break;  
    }
    return result;
  }

  public static int getStatusHintRes(Preferences prefs, WifiInfo wi, int serviceStatus, boolean hasSuCommand)
  { 
    // Mirrors getStatusTextRes branch for branch and returns the matching _hint resource, so label
    // and hint only agree while both switches keep the same conditions.
    int result = R.string.service_status_stopped_hint;

    switch(serviceStatus)
    {
      case 0 : result = R.string.service_status_initializing_hint; break;
      case 1 : result = R.string.service_status_starting_hint; break;
      case 2 : result = R.string.service_status_started_hint; break;
      case 3 : result = R.string.service_status_stopping_hint; break;
      default : 
        if (!hasSuCommand)
          result = R.string.service_status_su_unavailable_hint;
        else
          if (prefs.isConnectionTypeWifi())
          {
            if ((Boolean)prefs.getRequireWifi().getValue() && (wi == null))
              result = R.string.service_status_wifi_unavailable_hint; 
          }
          else
            if (!Preferences.hasActiveInterface())
              result = R.string.service_status_ethernet_unavailable_hint;
        break;  
    }
    return result;
  }

  public void updateStatus(Preferences prefs, int serviceStatus, boolean hasSuCommand)
  { 
    if (statusViews != null)
    {
      Activity activity = getActivity();
      if (activity != null)
      {
        String address = prefs.getDeviceAddress(activity); 
        WifiInfo wi = AppUtils.getWifiInfo(activity);
  	    // A null WifiInfo means no Wi-Fi connection, and the SSID then drives both the row
  	    // visibility and the value text.
  	    String currentSSID = wi != null ? wi.getSSID() : null;
  	    
  	    // The row is hidden when there is no SSID, so the red dash below is set on a row that is
  	    // not shown.
  	    statusViews.wifiConnectionRow.setVisibility(currentSSID != null ? View.VISIBLE : View.GONE);

  	    if (currentSSID != null)
  	    {
          statusViews.wifiConnectionValue.setTextColor(activity.getResources().getColor(R.color.emphasis));
          statusViews.wifiConnectionValue.setText(currentSSID);
  	    } else {
          statusViews.wifiConnectionValue.setTextColor(activity.getResources().getColor(R.color.red));
          statusViews.wifiConnectionValue.setText("-");
  	    }

  	    statusViews.serviceStatusLabel.setText(getStatusTextRes(prefs, wi, serviceStatus, hasSuCommand));      
        
        // Only status 2 is emphasised and status 4 is red; status 4 reaches the resolvers' default
        // branch, as does every code above 3.
        switch(serviceStatus)
        {
          case 2 : statusViews.serviceStatusLabel.setTextColor(getResources().getColor(R.color.emphasis)); break;
          case 4 : statusViews.serviceStatusLabel.setTextColor(getResources().getColor(R.color.red)); break;
          default : statusViews.serviceStatusLabel.setTextColor(getResources().getColor(R.color.dark_grey)); break;
        }
        
        // The spinner shows only for initializing (0) and starting (1).
        if ((serviceStatus == 0) || (serviceStatus == 1))
          statusViews.serviceStatusProgress.setVisibility(View.VISIBLE);
        else
          statusViews.serviceStatusProgress.setVisibility(View.GONE);
          
        String name = (String) prefs.getNetbiosName().getValue();
        
        // Both paths are shown only while the service is started. Example: name box with status 2
        // gives \\box, while any other status or an empty name leaves the value null and shows a
        // red dash.
        String nameString = ((serviceStatus != 2) || StringUtils.isEmpty(name)) ? null : "\\\\" + name;
        String addressString = ((serviceStatus != 2) || StringUtils.isEmpty(address)) ? null : "\\\\" + address;

        if (nameString != null)
        {
  	      statusViews.nameValue.setTextColor(getResources().getColor(R.color.emphasis));
          statusViews.nameValue.setText(nameString);
  	    } else {
  	  	  statusViews.nameValue.setTextColor(getResources().getColor(R.color.red));
          statusViews.nameValue.setText("-");
  	    }
        
        if (addressString != null)
        {
  	      statusViews.addressValue.setTextColor(getResources().getColor(R.color.emphasis));
          statusViews.addressValue.setText(addressString);
  	    } else {
  	  	  statusViews.addressValue.setTextColor(getResources().getColor(R.color.red));
          statusViews.addressValue.setText("-");
  	    }
  	    
  	    // The hint uses the same WifiInfo snapshot as the label, so the two describe one reading.
  	    statusViews.serviceStatusHint.setText(getStatusHintRes(prefs, wi, serviceStatus, hasSuCommand));
      }
    }
  }

  public MainActivityStatus()
  {
	super();
	
    Log.d("SambaDroid", "MainActivityStatus()");
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
	Log.d("SambaDroid", "MainActivityStatus.createView");
    return inflater.inflate(R.layout.main_status_fragment, container, false);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // updateStatus skips all work while statusViews is null, so the holder is built before the
    // activity is notified; the cast requires the host to be a MainActivity.
    statusViews = new StatusViewHolder(this, view);
    ((MainActivity)getActivity()).onFragmentAttached(this);
  }

  /**
   * Null until onViewCreated, which makes this field the readiness flag for updateStatus.
   */
  private StatusViewHolder statusViews = null;
}
