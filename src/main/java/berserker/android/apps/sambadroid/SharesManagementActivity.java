package berserker.android.apps.sambadroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import java.util.Map;

import org.json.JSONException;

import berserker.android.corelib.AppUtils;

public class SharesManagementActivity extends SherlockActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private SharesStore shares;
	private SharesAdapter adapter;
	private EditText pathText;
	private EditText usersText;
	ArrayList sharesList = new ArrayList();
	View addButton;
	Dialog editDialog;
	ActionMode actionMode;
	MenuItem editShareItem;
	MenuItem deleteSharesItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shares_management_activity);
		getSupportActionBar().setTitle(R.string.shares_management_activity_header_label);

		addButton = findViewById(R.id.shares_management_activity_add);
		addButton.setOnClickListener(new ShareAddClickListener(this));

		ListView list = (ListView) findViewById(R.id.shares_management_activity_shares);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		adapter = new SharesAdapter(this);
		list.setAdapter(adapter);

		shares = new SharesStore(this, new Preferences(this));
		try {
			shares.loadShares();
		} catch (Exception e) {
			// unreadable shares: offer to save those that could be read
			AppUtils.showConfirmDialog(this,
					getString(R.string.warning_confirm_action),
					getString(R.string.shares_management_activity_confirm_save, e.getMessage()),
					getString(R.string.button_ok),
					getString(R.string.button_cancel),
					new ApplySharesClickListener(this));
		}
		refreshList();
	}

	private void refreshList() {
		sharesList.clear();
		sharesList.addAll(shares.getShares().entrySet());
		Collections.sort(sharesList, new CaseInsensitiveKeyComparator(this));
		adapter.notifyDataSetChanged();
	}

	void saveShares() throws JSONException {
		shares.saveShares();
	}

	void persistShares() throws JSONException {
		saveShares();
		refreshList();
	}

	void removeShare(String name) {
		shares.removeShare(name);
	}

	void addShare() {
		showShareDialog(new Share(), null);
	}

	private void showShareDialog(Share share, String name) {
		editDialog = new Dialog(this);
		editDialog.setTitle(name == null ? R.string.shares_management_activity_add_share
				: R.string.shares_management_activity_edit_share);
		editDialog.setContentView(R.layout.shares_management_activity_dialog);

		EditText nameText = (EditText) editDialog.findViewById(R.id.shares_dialog_name);
		EditText commentText = (EditText) editDialog.findViewById(R.id.shares_dialog_comment);
		CheckBox readOnlyBox = (CheckBox) editDialog.findViewById(R.id.shares_dialog_read_only);
		CheckBox guestBox = (CheckBox) editDialog.findViewById(R.id.shares_dialog_guest);
		pathText = (EditText) editDialog.findViewById(R.id.shares_dialog_path);
		usersText = (EditText) editDialog.findViewById(R.id.shares_dialog_users);

		nameText.setText(name);
		pathText.setText(share.getPath());
		commentText.setText(share.getComment());
		usersText.setText(share.getValidUsersString());
		readOnlyBox.setChecked(share.isReadOnly());
		guestBox.setChecked(share.allowGuest());

		editDialog.findViewById(R.id.shares_dialog_pick_path).setOnClickListener(
				new DirectoryPickerClickListener(this));
		editDialog.findViewById(R.id.shares_dialog_pick_users).setOnClickListener(
				new UsersSelectionClickListener(this, usersText));
		editDialog.findViewById(R.id.shares_dialog_save).setOnClickListener(
				new ShareSaveClickListener(this, share, name, nameText, pathText,
						commentText, readOnlyBox, guestBox));
		editDialog.findViewById(R.id.shares_dialog_cancel).setOnClickListener(
				new DismissDialogClickListener(this));
		editDialog.setOnDismissListener(new DialogDismissListener(this));
		editDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK || data == null || editDialog == null)
			return;
		if (requestCode == 123)
			pathText.setText(data.getStringExtra("RETURN_DIRECTORY"));
		else if (requestCode == 124)
			usersText.setText(data.getStringExtra("berserker.android.apps.sambadroid.PARAM_USERS"));
	}

	void saveShare(Share share, String originalName, String name, String path,
			String comment, boolean readOnly, boolean allowGuest) throws Exception {
		if (!SharesStore.isValidName(name))
			throw new Exception(getString(R.string.error_user_name_invalid));
		if (!name.equalsIgnoreCase(originalName) && shares.hasShare(name))
			throw new Exception(getString(R.string.error_share_exists, name));

		// refuses empty and reserved names
		shares.addShare(name, share);
		if (originalName != null && !originalName.equals(name))
			shares.removeShare(originalName);

		share.setPath(path);
		share.setComment(comment);
		share.setReadOnly(readOnly);
		// smb.conf gets "writable" after "read only": keep them agreeing
		share.setWritable(!readOnly);
		share.setAllowGuest(allowGuest);
		share.setValidUsers(Share.parseUsers(usersText.getText().toString()));
		persistShares();
		clearSelection(true);
	}

	boolean onMultiPaneOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.shares_management_activity_menu_edit_share: {
			Map.Entry entry = adapter.getFirstSelectedItem();
			if (entry != null)
				showShareDialog((Share) entry.getValue(), (String) entry.getKey());
			return true;
		}
		case R.id.shares_management_activity_menu_delete_shares:
			AppUtils.showConfirmDialog(this,
					getString(R.string.warning_confirm_action),
					getString(R.string.shares_management_activity_confirm_delete),
					getString(R.string.button_ok),
					getString(R.string.button_cancel),
					new DeleteSharesConfirmListener(this, adapter.getSelectedItems()));
			return true;
		}
		return false;
	}

	void updateActionItems() {
		int count = adapter.getSelectedCount();
		if (editShareItem != null)
			editShareItem.setVisible(count == 1);
		if (deleteSharesItem != null)
			deleteSharesItem.setVisible(count > 0);
		adapter.notifyDataSetChanged();
	}

	void clearSelection() {
		adapter.clearSelection();
	}

	void clearSelection(boolean finishActionMode) {
		clearSelection();
		if (finishActionMode && actionMode != null)
			actionMode.finish();
	}

	void clearActionMode() {
		actionMode = null;
		addButton.setVisibility(View.VISIBLE);
	}

	private void toggleShare(int position) {
		if (actionMode == null)
			actionMode = startActionMode(new SelectionActionModeCallback(this));
		adapter.toggleSelection(position);
		if (!adapter.hasSelection())
			actionMode.finish();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (actionMode != null)
			toggleShare(position);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		toggleShare(position);
		return true;
	}
}
