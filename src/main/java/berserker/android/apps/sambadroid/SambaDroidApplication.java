/*
 * Defines the Application class together with static helpers shared by the activities: a
 * one-button alert dialog, an upgrade-dialog factory, an expiry check and an ad banner for
 * unlicensed installs. onCreate writes the option defaults from the options XML into the default
 * shared preferences without overwriting existing values.
 */
package berserker.android.apps.sambadroid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import berserker.util.StringUtils;

public class SambaDroidApplication extends Application
{  
  private static java.util.Date expiryDate = null;
  
  public static void showAlert(Context context, String message, Runnable okRunnable)
    { showAlertDialog(context, "SambaDroid", message, okRunnable); }
  
  public static void showAlertDialog(Context context, String title, String message, Runnable okRunnable)
  {
    android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();

    dialog.setIcon(R.drawable.icon);
    dialog.setTitle(title);
    dialog.setMessage(message);
    
	String text = context.getString(R.string.button_ok);
	// The OK button runs okRunnable through RunOnDismiss, and the title and message come straight
	// from the arguments.
	dialog.setButton(text, new RunOnDismiss(okRunnable));
    
    dialog.show();
  }
  
  public static boolean isExpiryEnabled()
  {
    return false;
  }
  
  public static synchronized java.util.Date getExpiryDate()
  {
    // The date is built lazily, and synchronized ensures concurrent first calls create only one
    // instance.
    if (expiryDate == null)
    {
      java.util.Calendar calendar = java.util.Calendar.getInstance();
      calendar.set(2013, 9, 31, 00, 00, 00);
      expiryDate = calendar.getTime();
    }
    return expiryDate;
  }

  public static boolean isExpired()
  {
    // The clock is compared with the expiry date only when isExpiryEnabled is true; since
    // isExpiryEnabled returns false, isExpired returns false.
    return !isExpiryEnabled() ? false : (new java.util.Date()).after(getExpiryDate());
  }
  
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    
    // With readAgain false, the defaults are applied only if they have never been applied before,
    // so user values survive restarts.
    android.preference.PreferenceManager.setDefaultValues(SambaDroidApplication.this, R.xml.options, false);
  }


  public static UpgradeDialog createUpgradeDialog(Activity activity, boolean checkExpiry)
  {
    return new UpgradeDialog(activity, checkExpiry, R.style.dialog_theme);
  }
  
  public static void showUpgradeDialog(Activity activity, boolean checkExpirationDate)
    { createUpgradeDialog(activity, checkExpirationDate).show(); }
  
  public static View addAdView(Preferences preferences, Activity activity, int layoutId)
  {
    View contentAd = null;
    // Only unlicensed installs get a banner. With a container found, View.inflate attaches the
    // banner and returns the container itself. Any exception is logged and yields null, so callers
    // treat null as showing no ad.
    if (LicenseStore.isNotEnabled(activity))
    {    
      try
      {
        LinearLayout layout = (LinearLayout)activity.findViewById(layoutId);
        contentAd = View.inflate(activity, R.layout.admob, layout);
        if (contentAd != null)
        {
          com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView)activity.findViewById(R.id.adView);
          if (adView != null)
            adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
      } catch (Exception ex)
      {
	    Log.d("SambaDroid", StringUtils.nullToEmpty(ex.getMessage()));
	    contentAd = null;
      }
    }
    return contentAd;
  }  
}
