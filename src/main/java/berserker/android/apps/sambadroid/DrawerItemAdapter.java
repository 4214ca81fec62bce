/*
 * Feeds MainActivity.items into a list, reusing recycled rows or inflating main_list_item, and
 * fills each row with the item's icon and title. Setting hidden makes the list report zero rows
 * without touching the array.
 */
package berserker.android.apps.sambadroid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class DrawerItemAdapter
	extends BaseAdapter
{
	final MainActivity activity;
	/**
	 * Toggled by MainDrawerListener, which must call notifyDataSetChanged afterwards for the list
	 * to update.
	 */
	public boolean hidden = false;
	private LayoutInflater inflater = null;
	
	public DrawerItemAdapter(MainActivity activity)
	{
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
  public int getCount()
  {
		return hidden ? 0 : activity.items.length;
  }

	@Override
  public Object getItem(int position)
  {
	  return activity.items[position];
  }

	@Override
  public long getItemId(int position)
  {
	  return position;
  }

	@Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
		View result;
		DrawerItem item = (DrawerItem)getItem(position);
		if (item == null)
			result = null;
		else
		{
			if (convertView == null)
				result = inflater.inflate(R.layout.main_list_item, null);
			else
				result = convertView;
			// Reset on every bind so a reused row is always shown, whatever state it was left in.
			result.setVisibility(View.VISIBLE);
			ImageView icon = (ImageView)result.findViewById(R.id.main_list_item_icon);
			icon.setImageResource(item.iconRes);
			TextView text = (TextView)result.findViewById(R.id.main_list_item_name);
			text.setText(item.titleRes);
		}
	  return result;
  }

}
