/*
 * Holds an icon and a title resource for one drawer entry, and on launch starts the activity class
 * given as targetClass from the owning MainActivity.
 */
package berserker.android.apps.sambadroid;

import android.content.Intent;

class DrawerItem
{
	final MainActivity activity;
	int iconRes;
	int titleRes;
	private Class targetClass;
	
	public DrawerItem(MainActivity activity, int iconRes, int titleRes, Class targetClass)
	{
		this.activity = activity;
		this.iconRes = iconRes;
		this.titleRes = titleRes;
		this.targetClass = targetClass;
	}
	
	public void launch()
	{
		activity.startActivity(new Intent(activity, targetClass));
	}
}
