/*
 * Relays each drawer event to the activity's drawerToggle. It also hides the drawer list's rows
 * once the drawer has closed and shows them again at the first settling state after a close.
 */
package berserker.android.apps.sambadroid;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerListener
	implements DrawerLayout.DrawerListener
{
	final MainActivity activity;
	/**
	 * True from construction and after each close, so only the first STATE_SETTLING afterwards
	 * shows the rows again.
	 */
	private boolean firstStateChange;
		
	MainDrawerListener(MainActivity activity)
	{
		this.activity = activity;
		firstStateChange = true;
	}
	
	@Override
  public void onDrawerClosed(View view)
  {
  	activity.drawerToggle.onDrawerClosed(view);
  	activity.supportInvalidateOptionsMenu();
  	// Remove items from adapter only after the drawer is closed
  	if (activity.drawerListAdapter != null)
  	{
  		// Re-arms the flag so the next settling state shows the rows again.
  		firstStateChange = true;
  		activity.drawerListAdapter.hidden = true;
  		activity.drawerListAdapter.notifyDataSetChanged();
  	}
  }

	@Override
  public void onDrawerOpened(View view)
  {
  	activity.drawerToggle.onDrawerOpened(view);
  	activity.supportInvalidateOptionsMenu();
  }

	@Override
  public void onDrawerSlide(View view, float slideOffset)
  {
  	activity.drawerToggle.onDrawerSlide(view, slideOffset);
  }

	@Override
  public void onDrawerStateChanged(int state)
  {
  	activity.drawerToggle.onDrawerStateChanged(state);
  	// Add items to adapter only once the drawer starts settling after being closed
  	if (firstStateChange && state == DrawerLayout.STATE_SETTLING)
  	{
  		firstStateChange = false;
  		// The flag is cleared even when there is no adapter, so a later settle in the same cycle
  		// will not show rows.
  		if (activity.drawerListAdapter != null)
  		{
  			activity.drawerListAdapter.hidden = false;
    		activity.drawerListAdapter.notifyDataSetChanged();
    	}
  	}
  }
	
}
