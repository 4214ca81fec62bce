/*
 * Shows the help screen under a custom semi-transparent action bar, which overlays the content on
 * Ice Cream Sandwich and later. The overlay feature is requested before super.onCreate and
 * setContentView. On those versions a HelpLayoutListener watches the content view's layout passes.
 * The home button returns to MainActivity, and onStart/onStop report visibility to the analytics
 * tracker.
 */
package berserker.android.apps.sambadroid;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.google.analytics.tracking.android.EasyTracker;

public class HelpActivity extends SherlockActivity {

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This one flag gates both the overlay request and the layout listener, so the two stay
		// paired on every version.
		boolean iceCreamSandwich = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);

		//Request action bar overlay
		if(iceCreamSandwich) requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		//Create activity
		super.onCreate(savedInstanceState);

		//Custom action bar
		ActionBar bar = getSupportActionBar();
		Drawable background = getResources().getDrawable(R.drawable.overlay_dark_grey);
		// Alpha 200 out of 255 lets overlaid content show faintly through the bar.
		background.setAlpha(200); //Semi transparent
		bar.setBackgroundDrawable(background);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setTitle(R.string.help_activity_header_label);

		//Load layout
		setContentView(R.layout.help_activity);

		//Height workaround for content area (required for FEATURE_ACTION_BAR_OVERLAY) 
		if(iceCreamSandwich) {
			View content = findViewById(R.id.help_activity_content);
			ViewTreeObserver viewTree = content.getViewTreeObserver();
			HelpLayoutListener listener = new HelpLayoutListener(this, content);
			viewTree.addOnGlobalLayoutListener(listener);
		}

		//Ads
		SambaDroidApplication.addAdView(new Preferences(this), this, R.id.help_activity_custom_content);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		if(item.getItemId() == android.R.id.home) {
			//Home
			Intent mainActivity = new Intent(HelpActivity.this, MainActivity.class);
			// CLEAR_TOP finishes activities above an existing MainActivity in its task, so no
			// second copy is stacked over the help screen.
			mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(mainActivity);

			result = true;
		} else result = super.onOptionsItemSelected(item);

		return result;
	}

	//Google analytics
	@Override
	public void onStart() {
		super.onStart();

		// Paired with activityStop in onStop, so the tracker sees the same start/stop span as the
		// activity's visibility.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);
	}
}
