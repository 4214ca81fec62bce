/*
 * Supplies the main activity's two pager pages: a status fragment at position 0 and a log fragment
 * at any other position. Page titles come from string resources, and the log title switches on the
 * activity's logDirty flag, with an empty title past position 1.
 */
package berserker.android.apps.sambadroid;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainPagerAdapter
	extends FragmentPagerAdapter
{
	final MainActivity activity;
	
	public MainPagerAdapter(MainActivity activity, FragmentManager fm)
	{
		super(fm);
		this.activity = activity;
	}
	
	@Override
  public int getCount()
  {
	  return 2;
  }

	@Override
  public Fragment getItem(int position)
  {
	  return position == 0 ? new MainActivityStatus() : new MainActivityLog(); 
  }

	@Override
  public CharSequence getPageTitle(int position)
  {
		return position == 0 ? 
				activity.getString(R.string.main_service) : 
				(position == 1 ? 
						(activity.logDirty ? activity.getString(R.string.main_log_dirty) : activity.getString(R.string.main_log)) :
				"");
  }

}
