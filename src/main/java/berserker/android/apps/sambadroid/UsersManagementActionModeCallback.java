/*
 * Runs the contextual action mode for selecting users: it inflates the selection menu and hands
 * the edit and delete items to the activity, and sends item clicks to the activity's handler.
 */
package berserker.android.apps.sambadroid;

import android.view.View;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

final class UsersManagementActionModeCallback implements ActionMode.Callback
{
    final UsersManagementActivity activity;

    UsersManagementActionModeCallback(UsersManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onActionItemClicked(ActionMode am, MenuItem item) {
        return activity.handleMenuItem(item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode am, Menu menu) {
        activity.getSupportMenuInflater().inflate(R.menu.users_management_activity_menu_selection, menu);
        activity.editUserItem = menu.findItem(R.id.users_management_activity_menu_edit_user);
        activity.deleteUsersItem = menu.findItem(R.id.users_management_activity_menu_delete_users);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode am) {
        // Ending the mode always drops the selection.
        activity.clearSelection();
        // clearActionMode runs only while the activity still holds this same mode, so a stale mode
        // ending leaves a newer one alone.
        if (activity.actionMode == am) activity.clearActionMode();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode am, Menu menu) {
        // Hides the add button while the mode is shown, and returning false reports the menu as
        // unchanged.
        if (activity.addButton != null) activity.addButton.setVisibility(View.GONE);
        return false;
    }
}
