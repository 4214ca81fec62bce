/*
 * List adapter that draws rows from the activity's sharesList and keeps a checked flag per
 * position in holders. getView binds a row through bindView and then creates or refreshes that
 * position's SelectionItem. A position therefore has no selection state until it has been shown
 * once. Changes made through toggleSelection, setSelected and updateAllSelected call
 * activity.updateActionItems. getSelectedItems maps checked positions back to list entries through
 * getEntry.
 */
package berserker.android.apps.sambadroid;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import berserker.util.StringUtils;

class SharesAdapter extends BaseAdapter {
	final SharesManagementActivity activity;

	private LayoutInflater inflater = null;

	/**
	 * Maps Integer list positions to SelectionItem objects; entries are added in getView and never
	 * removed in this class.
	 */
	private HashMap holders = new HashMap();

	public SharesAdapter(SharesManagementActivity activity) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Returns null when the position is past the list or the share is null. Otherwise it reuses
	 * convertView or inflates the item layout, then fills background, icon and texts from the
	 * share and its selection state.
	 */
	public View bindView(int position, View convertView, ViewGroup parent) {
		View result;

		Map.Entry entry = getEntry(position);
		if (entry == null)
			result = null;
		else {
			Share share = (Share) entry.getValue();
			if (share == null)
				result = null;
			else {
				result = (convertView != null) ? convertView : inflater.inflate(
						R.layout.shares_management_activity_item,
						null);

				// Makes a recycled view visible whatever its previous state.
				result.setVisibility(View.VISIBLE);


				boolean sel = isSelected(position);

				result.findViewById(
						R.id.shares_management_activity_item_layout)
						.setBackgroundColor(
								sel ? activity.getResources().getColor(
										R.color.emphasis) : Color.TRANSPARENT);

				// The restricted icon overrides the guest check. Example: valid users "alice" with
				// allow_guest true shows the restricted icon. No valid users with allow_guest
				// false shows the plain icon.
				int icon = share.allowGuest() ? R.drawable.share_icon_guest
						: R.drawable.share_icon;

				icon = share.hasValidUsers() ? R.drawable.share_icon_restricted
						: icon;

				((ImageView) result
						.findViewById(R.id.shares_management_activity_item_icon))
						.setImageResource(icon);

				
				TextView nameText=(TextView) result
						.findViewById(R.id.shares_management_activity_item_name);
				nameText.setText((String) entry.getKey());
				// Selected rows get white text on the emphasis background. Unselected rows use a
				// dark grey name and emphasis-colored path and permissions on a transparent
				// background.
				nameText.setTextColor(activity.getResources().getColor(
						sel ? R.color.white : R.color.dark_grey));
				
				
				TextView pathText=(TextView) result
						.findViewById(R.id.shares_management_activity_item_path);
				pathText.setText(activity.getString(
						R.string.shares_management_activity_item_path,
						StringUtils.formatPath(share.getPath())));
				
				pathText
						.setTextColor(activity.getResources().getColor(
								sel ? R.color.white
										: R.color.emphasis));

				TextView permissionsText=(TextView) result
						.findViewById(R.id.shares_management_activity_item_permissions);
				// Only the readonly flag decides the label; isWritable is not consulted.
				permissionsText.setText(share.isReadOnly() ? "RO" : "RW");
				
				permissionsText.setTextColor(activity.getResources().getColor(
								sel ? R.color.white
										: R.color.emphasis));
			}
		}

		return result;
	}

	public void clearSelection() {
		updateAllSelected(false);
	}

	/**
	 * Positions without a holder are ignored and trigger no refresh; any real flip notifies the
	 * activity.
	 */
	public void toggleSelection(int position) {
		SelectionItem sel = (SelectionItem) holders.get(position);
		if (sel != null) {
			sel.checked = !sel.checked;
			activity.updateActionItems();
		}

	}

	public void setSelected(int position, boolean selected) {
		SelectionItem sel = (SelectionItem) holders.get(position);
		// Notifies only when the flag actually changes, so setting the same value twice causes one
		// refresh.
		if (sel != null && sel.checked != selected) {
			sel.checked = selected;
			activity.updateActionItems();
		}

	}

	/**
	 * Does not notify by itself; the return value tells updateAllSelected whether to refresh.
	 * Example: clearing when nothing is checked returns false, so no refresh happens.
	 */
	public boolean setAllSelected(boolean selected) {
		boolean result = false;
		for (Iterator i = holders.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			SelectionItem sel = (SelectionItem) entry.getValue();

			if (sel.checked != selected) {
				sel.checked = selected;
				result = true;
			}
		}

		return result;
	}

	public int getSelectedCount() {
		int result = 0;
		for (Iterator i = holders.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			SelectionItem sel = (SelectionItem) entry.getValue();

			if (sel.checked)
				result++;
		}

		return result;
	}

	public void updateAllSelected(boolean selected) {
		if (setAllSelected(selected))
			activity.updateActionItems();
	}

	public boolean isSelected(int position) {
		SelectionItem sel = (SelectionItem) holders.get(position);

		// Positions never shown, and so without a holder, read as unselected.
		return (sel == null) ? false : (sel.checked);
	}

	/**
	 * Returns null rather than an empty list when nothing is checked. Order follows HashMap
	 * iteration, not list order.
	 */
	public ArrayList getSelectedItems() {
		ArrayList result = null;
		for (Iterator i = holders.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			SelectionItem sel = (SelectionItem) entry.getValue();

			if (sel.checked) {
				if (result == null)
					result = new ArrayList();
				result.add(getEntry(((Integer) entry.getKey()).intValue()));
			}
		}

		return result;

	}

	public Map.Entry getEntry(int position) {
		// Only the upper bound is checked; a negative position would reach get and throw.
		return position < activity.sharesList.size() ? (Map.Entry) activity.sharesList.get(position) : null;
	}

	public Map.Entry getFirstSelectedItem() {
		ArrayList items = getSelectedItems();

		// The first item is the head of getSelectedItems' order, so it is not necessarily the
		// lowest checked position.
		return (items != null && items.size() > 0) ? (Map.Entry) items.get(0)
				: null;
	}

	public boolean hasSelection() {
		return getSelectedCount() > 0;
	}

	@Override
	public int getCount() {
		return activity.sharesList.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever sharesList is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = bindView(position, convertView, parent);

		// Only the view is replaced on rebinding, so a position's checked flag survives scrolling
		// and recycling.
		SelectionItem sel = (SelectionItem) holders.get(position);
		if (sel != null)
			sel.view = result;
		else
			holders.put(position, new SelectionItem(this, result, false));

		return result;
	}
}
