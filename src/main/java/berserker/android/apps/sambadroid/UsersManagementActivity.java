package berserker.android.apps.sambadroid;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import berserker.android.corelib.AppUtils;

public class UsersManagementActivity extends SherlockActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    private Preferences settings = null;
    private UsersStore users = null;
    private UsersAdapter adapter = null;
    List usersList = new ArrayList();
    View addButton = null;
    ActionMode actionMode = null;
    MenuItem editUserItem = null;
    MenuItem deleteUsersItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.users_management_activity);
        getSupportActionBar().setTitle(R.string.users_management_activity_header_label);

        addButton = findViewById(R.id.users_management_activity_add);
        addButton.setOnClickListener(new UserAddClickListener(this));

        ListView list = (ListView)findViewById(R.id.users_management_activity_users);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        adapter = new UsersAdapter(this);
        list.setAdapter(adapter);

        loadUsers();
    }

    protected Preferences getSettings()
    {
        if (settings == null) settings = new Preferences(this);
        return settings;
    }

    private void loadUsers()
    {
        users = new UsersStore(getSettings());
        try
        {
            users.load();
        }
        catch (Exception e)
        {
            // Unreadable users: offer to clear them
            AppUtils.showConfirmDialog(this,
                                       getString(R.string.warning_confirm_action),
                                       getString(R.string.users_management_activity_confirm_clear, e.getMessage()),
                                       getString(R.string.button_ok),
                                       getString(R.string.button_cancel),
                                       new ApplyUsersClickListener(this));
        }
        refreshList();
    }

    private void refreshList()
    {
        usersList.clear();
        usersList.addAll(users.getUsers().entrySet());
        Collections.sort(usersList, new UsersManagementKeyComparator(this));
        adapter.notifyDataSetChanged();
    }

    void persistUsers() throws JSONException
    {
        users.save();
        refreshList();
    }

    void clearAndSaveUsers() throws JSONException
    {
        users.clearUsers();
        persistUsers();
    }

    void removeUser(String name)
    {
        users.removeUser(name);
    }

    void addUser()
    {
        showUserDialog(new User(), null);
    }

    private void showUserDialog(User config, String name)
    {
        Dialog dialog = new Dialog(this);
        dialog.setTitle(name == null ? R.string.users_management_activity_add_user : R.string.users_management_activity_edit_user);
        dialog.setContentView(R.layout.users_management_activity_dialog);

        EditText nameText = (EditText)dialog.findViewById(R.id.users_management_activity_dialog_name);
        EditText passwordText = (EditText)dialog.findViewById(R.id.users_management_activity_dialog_password);
        CheckBox enableBox = (CheckBox)dialog.findViewById(R.id.users_management_activity_dialog_enable_password);

        nameText.setText(name);
        passwordText.setText(config.getPassword());
        passwordText.setEnabled(config.isPasswordEnabled());
        enableBox.setChecked(config.isPasswordEnabled());
        enableBox.setOnCheckedChangeListener(new PasswordCheckListener(this, passwordText));

        dialog.findViewById(R.id.users_management_activity_dialog_save).setOnClickListener(
                new UserSaveClickListener(this, config, name, nameText, passwordText, enableBox, dialog));
        dialog.findViewById(R.id.users_management_activity_dialog_cancel).setOnClickListener(
                new CancelDialogClickListener(this, dialog));
        dialog.show();
    }

    void saveUser(User config, String name, String iName, String iPassword, boolean iEnable) throws Exception
    {
        if (!UsersStore.isValidName(iName))
            throw new Exception(getString(R.string.error_user_name_invalid));
        if (!iName.equalsIgnoreCase(name) && users.containsUser(iName))
            throw new Exception(getString(R.string.error_user_exists, iName));

        if (name != null && !name.equals(iName))
        {
            // Renamed: rename in the shares too
            SharesStore shares = new SharesStore(this, getSettings());
            shares.loadShares();
            if (shares.renameUser(name, iName)) shares.saveShares();
            users.removeUser(name);
        }

        config.setPassword(iPassword);
        config.setPasswordEnabled(iEnable);
        users.addUser(iName, config);
        persistUsers();
        clearSelection(true);
    }

    boolean handleMenuItem(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.users_management_activity_menu_edit_user:
            {
                Map.Entry entry = adapter.getFirstSelectedItem();
                if (entry != null) showUserDialog((User)entry.getValue(), (String)entry.getKey());
                return true;
            }
            case R.id.users_management_activity_menu_delete_users:
            {
                AppUtils.showConfirmDialog(this,
                                           getString(R.string.warning_confirm_action),
                                           getString(R.string.users_management_activity_confirm_delete),
                                           getString(R.string.button_ok),
                                           getString(R.string.button_cancel),
                                           new DeleteUsersConfirmListener(this, adapter.getSelectedItems()));
                return true;
            }
        }
        return false;
    }

    void updateActionItems()
    {
        int count = adapter.getSelectedCount();
        if (editUserItem != null) editUserItem.setVisible(count == 1);
        if (deleteUsersItem != null) deleteUsersItem.setVisible(count > 0);
        adapter.notifyDataSetChanged();
    }

    void clearSelection()
    {
        adapter.clearSelection();
    }

    void clearSelection(boolean finishActionMode)
    {
        clearSelection();
        if (finishActionMode && actionMode != null) actionMode.finish();
    }

    void clearActionMode()
    {
        actionMode = null;
        addButton.setVisibility(View.VISIBLE);
    }

    private void toggleUser(int position)
    {
        if (actionMode == null) actionMode = startActionMode(new UsersManagementActionModeCallback(this));
        adapter.toggleSelection(position);
        if (!adapter.hasSelection()) actionMode.finish();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (actionMode != null) toggleUser(position);
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        toggleUser(position);
        return true;
    }
}
