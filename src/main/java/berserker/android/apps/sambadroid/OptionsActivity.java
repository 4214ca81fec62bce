/*
 * Builds the options screen on the shared preferences file named preferences, mirrored in a
 * Preferences object. onCreate loads that object, inflates the options XML while the static
 * loadingPreferences flag is raised, and registers itself as a change listener. It then adds the
 * upgrade, about and market-rating entries and their click handlers, greys out Wi-Fi-only options,
 * and may show an about or upgrade dialog driven by a launch counter. Each later change is
 * forwarded to the Preferences object, may show a toast or send an EventsReceiver refresh, and
 * re-evaluates which options are enabled; onDestroy unregisters the listener.
 */
package berserker.android.apps.sambadroid;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.util.Log;

import berserker.android.corelib.AppUtils;
import berserker.android.corelib.PreferenceEntry;
import berserker.android.uilib.AboutDialog;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class OptionsActivity extends SherlockPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
  /**
   * Created in onCreate; the null checks guard callbacks that could run before it exists.
   */
  Preferences manager = null;
  
  private void setPreferenceState(String key, boolean enabled, String summary)
  {
    // Keys missing from the screen are ignored, and a null summary keeps whatever summary is
    // already shown.
    Preference preference = findPreference(key);  
    if (preference != null)
    { 
      preference.setEnabled(enabled);
      if (summary != null)
        preference.setSummary(summary);
    }
  }
  
  private void updatePreferenceStates()
  {
    if (manager != null)
    {  
      // Wi-Fi-only options are enabled just for Wi-Fi connections, and the whitelist editor
      // additionally needs auto_start_wifi switched on.
      boolean isWifi = manager.isConnectionTypeWifi();
      
      setPreferenceState("connection_type", true, isWifi ? getString(R.string.preference_connection_type_summary_wifi) : getString(R.string.preference_connection_type_summary_ethernet));
      setPreferenceState("require_wifi", isWifi, null);
      setPreferenceState("auto_start_wifi", isWifi, null);
      setPreferenceState("wifi_wake_lock", isWifi, null);
      setPreferenceState("manage_wifi_whitelist", isWifi && (Boolean)manager.getAutoStartWifi().getValue(), null);
    }
  }

  private void confirmReset()
  {
	// Nothing is reset here; ResetSettingsClickListener acts only after the user confirms.
	AppUtils.showConfirmDialog(this,
								getString(R.string.warning_confirm_action),
								getString(R.string.options_activity_confirm_reset_message),
								getString(R.string.button_ok),
								getString(R.string.button_cancel),
								new ResetSettingsClickListener(this));
  }
  
  private AboutDialog createAboutDialog(boolean isUpdate)
  {
    AboutDialog dialog = new AboutDialog(this, R.style.dialog_theme, R.drawable.icon, isUpdate);
    
    dialog.marketUrl = "market://details?id=berserker.android.apps.sambadroid";
    dialog.facebookUrl = "https://social.example/pages/app";
    dialog.communityUrl = "https://community.example/app";
    dialog.appName = getString(R.string.app_name);
    dialog.storeUrl = "https://play.google.com/store/apps/details?id=berserker.android.apps.sambadroid";
    
    return dialog;
  }
  
  private void setupPreferences()
  {
    PreferenceScreen screen = getPreferenceScreen();
    
    // The upgrade entry appears only for unlicensed installs. It is not persistent, so clicking it
    // stores nothing, and order -1 puts it ahead of the entries inflated from the XML.
    if (!LicenseStore.isEnabled(this))
    {
      Preference pref = new Preference(this);
      pref.setTitle(R.string.preference_upgrade_title);
      pref.setSummary(R.string.preference_upgrade_summary);
      pref.setPersistent(false);
      pref.setOrder(-1);
      pref.setOnPreferenceClickListener(new PurchaseClickListener(this));
      screen.addPreference(pref);
    }
    
    // links_category, manage_users and manage_shares must exist in the XML, because their lookups
    // are dereferenced directly; only manage_wifi_whitelist is checked for null.
    PreferenceCategory linksCategory = (PreferenceCategory)screen.findPreference("links_category");
    
    // add about link
    linksCategory.addPreference(createAboutDialog(false).createPreference());
    
    // add rating link
    linksCategory.addPreference(AppUtils.createMarketLinkPreference(this));
    
    findPreference("manage_users").setOnPreferenceClickListener(new UsersClickListener(this));
    findPreference("manage_shares").setOnPreferenceClickListener(new SharesClickListener(this));
    
    Preference wifiWhitelist = findPreference("manage_wifi_whitelist");
    if (wifiWhitelist != null)
      wifiWhitelist.setOnPreferenceClickListener(new WifiWhitelistClickListener(this));
  }
  
  private void showRatingDialog(Preferences manager)
  {
    try
    {
      Dialog dialog = null;
      
      // On the first launch (counter 0), licensed installs see the about dialog in update mode and
      // others see the upgrade dialog. On later launches, unlicensed installs see the about dialog
      // on even counts such as 2 or 4, and licensed ones see nothing. When a dialog is shown,
      // IncrementCounterOnDismiss receives the counter; otherwise it is incremented here at once.
      PreferenceEntry optionsLaunchNumber = manager.getOptionsLaunchNumber();
      
      if (((Integer)optionsLaunchNumber.getValue()) == 0)
      {
        if (LicenseStore.isEnabled(this))
          dialog = createAboutDialog(true);
        else
    	  dialog = SambaDroidApplication.createUpgradeDialog(this, true);
      }
      else if (!LicenseStore.isEnabled(this))
      {
    	if (((Integer)optionsLaunchNumber.getValue()) % 2 == 0)
          dialog = createAboutDialog(true);
      }
    
      if (dialog != null)
      {
        dialog.setOnDismissListener(new IncrementCounterOnDismiss(this, optionsLaunchNumber));
        dialog.show();
      } else optionsLaunchNumber.setValue(((Integer)optionsLaunchNumber.getValue())+1);
    } catch (Exception e) 
    {
  	  // Any failure here, such as a counter value that is not an Integer, is only logged, so the
  	  // options screen still finishes opening.
  	  Log.d("SambaDroid", e.getMessage());
    }

  }

  public static boolean loadingPreferences = false;

  @Override
  @SuppressWarnings("deprecation")
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    ActionBar actionBar = getSupportActionBar();
	actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);

    actionBar.setTitle(R.string.options_activity_header_label);
    
    manager = new Preferences(this);
    manager.load();

    // The static flag is true only while addPreferencesFromResource inflates the options, which
    // may persist default values into the file.
    loadingPreferences = true;
    // The file name must be set before inflation so the inflated preferences bind to that file
    // rather than the default one.
    getPreferenceManager().setSharedPreferencesName("preferences");
    addPreferencesFromResource(R.xml.options);
    loadingPreferences = false;

    // Registered only after inflation, so values written while inflating never reach
    // onSharedPreferenceChanged.
    manager.getPreferences().registerOnSharedPreferenceChangeListener(this);

    setupPreferences();
    updatePreferenceStates();
    
    // The dialog comes last, so it appears over a fully built screen.
    showRatingDialog(manager);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getSupportMenuInflater();
    inflater.inflate(R.menu.options_activity_menu, menu);
    
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (manager != null)
      manager.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
	  boolean result = false;
	  
    switch (item.getItemId())
    {
      case android.R.id.home:
      {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity instead of stacking a new copy on top of
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP  | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        result = true;
        break;
      }
      case R.id.options_activity_menu_reset:
      {
        confirmReset();
        result = true;
        break;
      }
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    
    return result;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sp, String key)
  {
    // Forwarded first, so the manager sees the change before its entries are read below.
    if (manager != null)
      manager.onSharedPreferenceChanged(sp, key);

    if (key != null)
    {
      // Turning the launcher icon off shows a warning toast, while auto-start or whitelist changes
      // make EventsReceiver send a refresh.
      if (key.equals("enable_application_icon"))
      {
        PreferenceEntry entry = manager.getEnableApplicationIcon();  
        if (!(Boolean)entry.getValue())
          AppUtils.showToast(this, R.string.preference_enable_application_icon_alert);
      } else
      if ((key.equals("auto_start_wifi")) || (key.equals("wifi_whitelist")))
        EventsReceiver.sendRefresh(this);
    }
    
    // Runs on every key, so switching connection_type immediately re-enables or greys out the
    // Wi-Fi options.
    updatePreferenceStates();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Analytics session tracking is paired with activityStop in onStop.
    com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
  }
}
