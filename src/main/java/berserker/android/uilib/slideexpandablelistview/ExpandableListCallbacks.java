package berserker.android.uilib.slideexpandablelistview;

/**
 * Told when an item of an expandable list opens or closes.
 */
public interface ExpandableListCallbacks {
	public void onItemExpanding(int position);
	public void onItemCollapsing(int position);
	public void onItemExpanded(int position);
	public void onItemCollapsed(int position);
}
