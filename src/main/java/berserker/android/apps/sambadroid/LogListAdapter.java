/*
 * Supplies the rows of the log list, one for each entry held by the LogsManager singleton, and
 * switches a row's expand/collapse icon when the expandable list reports a change. getView binds a
 * row through bindView and then records the returned view by position, so that the expanded and
 * collapsed callbacks can find that row later. bindView shows the entry's time, a short
 * description taken from the fragment's logPattern, and the full text, which starts hidden. The
 * count and the items are read from the singleton on every call.
 */
package berserker.android.apps.sambadroid;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import berserker.util.StringUtils;
import berserker.android.corelib.LogsManager;
import berserker.android.corelib.TimedValue;
import berserker.android.uilib.slideexpandablelistview.ExpandableListCallbacks;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;

class LogListAdapter extends BaseAdapter implements ExpandableListCallbacks {

	final MainActivityLog fragment;

	private LayoutInflater inflater = null;

	private HashMap<Integer, View> viewsByPosition = new HashMap<Integer, View>();

	public LogListAdapter(MainActivityLog fragment) {
		super();
		this.fragment = fragment;
		inflater = LayoutInflater.from(fragment.getActivity());
	}

	/**
	 * A null view, meaning no row was recorded for that position, is ignored.
	 */
	private void setToggleIcon(View view, boolean showCollapseIcon) {
		if (view != null) {
			ImageView icon = (ImageView) view.findViewById(R.id.log_list_item_toggle_icon);
			icon.setImageResource(showCollapseIcon ? R.drawable.collapse_dark : R.drawable.expand_dark);
		}
	}

	/**
	 * Returns null when the LogsManager has no entry at this position; otherwise it reuses the
	 * given view or inflates a new one.
	 */
	public View bindView(int position, View view, ViewGroup parent) {
		View returnView = null;
		TimedValue logEntry = getLogEntry(position);
		if (logEntry != null) {
			boolean existingView = false;
			if (view == null) {
				view = inflater.inflate(R.layout.log_list_item, null);
			} else {
				existingView = true;
			}
			view.setVisibility(View.VISIBLE);
			String value = StringUtils.asString(logEntry.getValue()).trim();
			String title = null;
			try {
				Matcher matcher = fragment.logPattern.matcher(value);
				// The description is capture group 2 of the first match; an exception during
				// matching is only logged and leaves title null.
				if (matcher.find()) {
					title = matcher.group(2);
				}
			} catch (Exception e) {
				Log.d("SambaDroid", StringUtils.nullToEmpty(e.getMessage()));
			}
			// Falls back to the whole trimmed text, and then to "?" when that text is empty too.
			if (StringUtils.isEmpty(title)) {
				title = value;
			}
			if (StringUtils.isEmpty(title)) {
				title = "?";
			}
			((TextView) view.findViewById(R.id.log_list_item_title)).setText(SimpleDateFormat.getDateTimeInstance().format(new Date(logEntry.getTime())));
			((TextView) view.findViewById(R.id.log_list_item_description)).setText(title);
			TextView content = ((TextView) view.findViewById(R.id.log_list_item_content));
			content.setText(value);
			if (existingView) {
				content.requestLayout(); // a recycled view is laid out again for its new text
			}
			// Every bind resets the row to collapsed, with the content hidden and the expand icon
			// shown.
			content.setVisibility(View.GONE);
			setToggleIcon(view, false);
			returnView = view;
		}
		return returnView;
	}

	public TimedValue getLogEntry(int position) {
		return LogsManager.getInstance().getEntry(position);
	}

	@Override
	public void onItemExpanding(int position) {

	}

	@Override
	public void onItemCollapsing(int position) {

	}

	@Override
	public void onItemExpanded(int position) {
		setToggleIcon(viewsByPosition.get(position), true);
	}

	@Override
	public void onItemCollapsed(int position) {
		setToggleIcon(viewsByPosition.get(position), false);
	}

	public int getCount() {
		return LogsManager.getInstance().size();
	}

	public Object getItem(int position) {
		return getLogEntry(position);
	}

	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		View v = bindView(position, view, parent);
		// A null result is stored as well when bindView finds no entry.
		viewsByPosition.put(position, v);
		return v;
	}
}
