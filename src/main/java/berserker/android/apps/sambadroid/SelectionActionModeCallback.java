package berserker.android.apps.sambadroid;

import android.view.View;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

final class SelectionActionModeCallback implements ActionMode.Callback {
	final SharesManagementActivity activity;


	SelectionActionModeCallback(
			SharesManagementActivity activity) {
		this.activity = activity;
	}

	// Called when the action mode is created
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Inflate a menu resource providing context menu items
		MenuInflater inflater = activity.getSupportMenuInflater();
		inflater.inflate(R.menu.shares_management_activity_menu_selection, menu);

		activity.editShareItem = menu.findItem(R.id.shares_management_activity_menu_edit_share);
		activity.deleteSharesItem = menu.findItem(R.id.shares_management_activity_menu_delete_shares);
		return true;
	}

	// Called when the user selects a contextual menu item
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return activity.onMultiPaneOptionsItemSelected(item);
	}

	// Called when the user exits the action mode
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		activity.clearSelection();
		if (activity.actionMode == mode)
			activity.clearActionMode();
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		if (activity.addButton!=null)
			activity.addButton.setVisibility(View.GONE);
		return false;
	}
}
