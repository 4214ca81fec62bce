/*
 * Provides the upgrade screen, which runs a purchase through a BillingHelper and then returns to
 * whichever activity opened it. Callers build the launch intent with createIntent or
 * createCallerIntent, which store the opener's class name in the CALLER extra. launchCaller later
 * restarts that class by reflection or simply finishes. The upgrade button shows the spinner,
 * creates the helper on first use and starts a license check whose listener carries the item id.
 * purchaseCompleted toasts and returns to the caller, purchaseError stops the spinner and shows an
 * alert, and an already licensed install finishes straight away.
 */
package berserker.android.apps.sambadroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import berserker.android.corelib.AppUtils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

public class PurchaseActivity extends SherlockActivity implements View.OnClickListener
{
  public static Intent createIntent(Context from, String caller)
  {
    Intent result = new Intent(from, PurchaseActivity.class);
    
    // A null or empty caller adds no extra, so launchCaller will just finish.
    if (!berserker.util.StringUtils.isEmpty(caller))
      result.putExtra("CALLER", caller);
    
    return result;
  }
  
  public static String getCallerName(Activity fromActivity)
  {
    // The fully qualified class name is what launchCaller later resolves with Class.forName.
    return (fromActivity != null) ? fromActivity.getClass().getName() : null;
  }
  
  public static Intent createCallerIntent(Activity fromActivity)
    { return createIntent(fromActivity, getCallerName(fromActivity)); }
  
  /**
   * Returns to the activity named in the CALLER extra, or finishes if none could be started.
   */
  final void launchCaller()
  {
    boolean activityStarted = false;
    
    try 
    { 
      Intent intent = getIntent();    
      if (intent != null)
      {
        String callerName = intent.getStringExtra("CALLER");

        if (!berserker.util.StringUtils.isEmpty(callerName))
        {
          // Class.forName throws for an unknown name instead of returning null; the catch below
          // logs that, and the activity then finishes.
          Class<?> activityClass = Class.forName(callerName);
  	      if (activityClass != null)
  	      {
  	        Intent callerIntent = new Intent(PurchaseActivity.this, activityClass);
            // CLEAR_TOP brings back an existing instance of the caller rather than stacking a new
            // one.
            callerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP  | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(callerIntent);
  	        activityStarted = true;
  	      }
        }
      }
    } catch (Exception ex) 
      { Log.d("SambaDroid", berserker.util.StringUtils.nullToEmpty(ex.getMessage())); }
    
    // The activity finishes itself only when no caller was started; after starting one, it is not
    // finished here.
    if (!activityStarted) finish();
  }
  
  private void showErrorAndFinish(int resId)
  {
    AppUtils.showToast(this, resId);
    launchCaller();
  }
  
  private void showMessage(String message)
  {
    // The spinner stops first, and a null message does nothing beyond stopping it.
    setLoading(false);
    
    if (message != null)
      SambaDroidApplication.showAlert(PurchaseActivity.this, message, new PurchaseRunnable(this));
  }

  void purchaseCompleted(int resId)
  {
    showErrorAndFinish(resId);
  }

  void purchaseError(String message)
  {
    showMessage(message);
  }

  com.android.vending.b.k purchaseListener = new PurchaseFinishedListener(this);
  
  private void startPurchase(String id)
  {
    setLoading(true);
    
    // Create the billing helper on first use
    if (billingHelper == null)
      billingHelper = LicenseStore.newStore(this);

    // Start billing setup for the requested item
    Log.d("SambaDroid", "Starting setup.");
    // The item id travels inside the setup listener, so the purchase itself can only follow the
    // license check. The helper is kept for onActivityResult and released in onDestroy.
    billingHelper.checkLicense(new SetupFinishedListener(this, id));
  }

  private void setLoading(boolean flag)
  {
    setSupportProgressBarIndeterminateVisibility(flag);
    
    // The button is disabled while loading so the purchase cannot be started twice. It is null
    // when onCreate finished early for a licensed install.
    if (upgradeButton != null)
      upgradeButton.setEnabled(!flag);
  }
  
  
  
  
  BillingHelper billingHelper = null;  
  private Button upgradeButton = null;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) 
  {
    // Results go to the billing helper first; the default handling gets only those it does not
    // consume, or all of them when no purchase was started.
    if ((billingHelper == null) || !billingHelper.handleActivityResult(requestCode, resultCode, data)) 
      super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View v)
  {
    if (v == upgradeButton)
      startPurchase("1");
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Window features must be requested before any content is set; this one enables the spinner
    // that setLoading toggles.
    requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
    
    // A licensed install finishes without building the layout, so upgradeButton stays null.
    if (LicenseStore.isEnabled(this))
      finish();
    else
    {
      ActionBar actionBar = getSupportActionBar();
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);

      actionBar.setTitle(R.string.purchase_activity_header_label);

      setContentView(R.layout.purchase_activity);

      upgradeButton = (Button)findViewById(R.id.purchase_activity_button_upgrade_now);
      upgradeButton.setOnClickListener(this);
    }
  }
  
  
  @Override
  protected void onDestroy()
  {
    if (billingHelper != null)
    {
      billingHelper.dispose();
      billingHelper = null;
    }
    
    super.onDestroy();
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean result = true;
    
	// Case order does not matter here: home returns to the caller and keeps result true, and every
	// other item uses the default handling.
	switch (item.getItemId()) 
	{
	  default: result = super.onOptionsItemSelected(item); break;
      case android.R.id.home: launchCaller(); break;
	}
	return result;
  }

  
  
  @Override
  public void onStart() {
      super.onStart();
      com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
  }

  @Override
  public void onStop() {
      super.onStop();
      com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
  }
  

}
