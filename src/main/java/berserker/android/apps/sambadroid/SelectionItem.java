/*
 * Pairs a list row's view with its checked flag, for the given shares adapter.
 */
package berserker.android.apps.sambadroid;

import android.view.View;

public class SelectionItem {
	final SharesAdapter adapter;
	
	public View view;
	public boolean checked;

	public SelectionItem(SharesAdapter adapter, View view, boolean checked) {
		this.adapter=adapter;
		
		this.view = view;
		this.checked = checked;
	}
}
