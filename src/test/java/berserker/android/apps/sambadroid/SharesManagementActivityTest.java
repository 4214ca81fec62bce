/*
 * Robolectric tests drive the shares screen the way a user reaches it: from the Options entry,
 * through its dialogs, pickers and contextual action mode. They then check the list rows and the
 * raw "shares" preference. open starts OptionsActivity, fires the manage_shares click and builds
 * the activity from the intent that click started. pick and giveBack run a child activity that was
 * started for a result and hand its result back, and fill types into the share dialog and presses
 * save. Most steps idle the main looper so that posted work is done before anything is asserted.
 */
package berserker.android.apps.sambadroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import berserker.android.uilib.DirectoryPicker;
import berserker.android.uilib.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SharesManagementActivityTest {

	/**
	 * A fresh root for each test, so the picker can create and delete folders without touching
	 * anything outside it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * This is the same preference file the app writes, opened in private mode, so a test can
	 * compare the raw "shares" string and see whether a refused action wrote anything.
	 */
	private final SharedPreferences sp = context.getSharedPreferences("preferences", 0);

	private SharesManagementActivity open() {
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		// A null preference is passed because the listener only needs to be invoked. The intent it
		// starts is then used to build the activity, so the screen gets the same extras the real
		// entry gives.
		options.findPreference("manage_shares").getOnPreferenceClickListener().onPreferenceClick(null);
		SharesManagementActivity activity = Robolectric.buildActivity(SharesManagementActivity.class,
				shadowOf(options).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private View row(SharesManagementActivity activity, int position) {
		// getChildAt counts laid-out child views rather than adapter positions, which matches here
		// because the few rows all fit without scrolling.
		return ((ListView) activity.findViewById(R.id.shares_management_activity_shares)).getChildAt(position);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void select(SharesManagementActivity activity, int position, int menuId) {
		ListView list = (ListView) activity.findViewById(R.id.shares_management_activity_shares);
		// The long click opens the action mode on that row, with the position also passed as the
		// id. The wanted menu item is then run through the menu that activity.actionMode holds.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		activity.actionMode.getMenu().performIdentifierAction(menuId, 0);
	}

	// runs the activity that the click started and hands its result back
	private Activity pick(SharesManagementActivity activity, int buttonId, Class<? extends Activity> cls, String extra, String value) {
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
		// The button click must have started an activity for a result. Its request intent is
		// reused so the child sees the same extras and the result can later be matched to this
		// request.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Only the directory picker gets an extra here: START_DIRECTORY, pointing it at the
		// temporary root.
		if (extra != null)
			request.putExtra(extra, value);
		Activity picked = Robolectric.buildActivity(cls, request).setup().get();
		ShadowLooper.idleMainLooper();
		return picked;
	}

	private void giveBack(SharesManagementActivity activity, Activity picked) {
		// receiveResult finds the pending request by the intent that started the child. It then
		// delivers the child's result code and data to the activity as a normal activity result.
		shadowOf(activity).receiveResult(picked.getIntent(), shadowOf(picked).getResultCode(),
				shadowOf(picked).getResultIntent());
	}

	private void fill(String name, String comment, boolean readOnly, boolean guest) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.shares_dialog_name)).setText(name);
		((EditText) dialog.findViewById(R.id.shares_dialog_comment)).setText(comment);
		((CheckBox) dialog.findViewById(R.id.shares_dialog_read_only)).setChecked(readOnly);
		((CheckBox) dialog.findViewById(R.id.shares_dialog_guest)).setChecked(guest);
		// Saving does not dismiss the dialog from here, so after a refused save it is still the
		// latest dialog and the caller must dismiss it.
		dialog.findViewById(R.id.shares_dialog_save).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void manageSharesFromOptions() throws Exception {
		// The default sdcard share is only built when external storage is mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UsersStore users = new UsersStore(new Preferences(context));
		users.addUser("alice", new User());
		users.addUser("bob", new User());
		// Two saved users give the selection screen two rows to choose from.
		users.save();
		// media/gone exists while the picker lists media, and is deleted later so a click finds it
		// missing.
		tmp.newFolder("media", "gone");

		SharesManagementActivity activity = open();
		// Before any add, only the default sdcard share is listed.
		assertEquals(1, activity.sharesList.size());
		assertEquals("sdcard", text(row(activity, 0), R.id.shares_management_activity_item_name));

		// add music: a folder made in the picker, alice picked
		activity.findViewById(R.id.shares_management_activity_add).performClick();
		DirectoryPicker picker = (DirectoryPicker) pick(activity, R.id.shares_dialog_pick_path, DirectoryPicker.class,
				"START_DIRECTORY", tmp.getRoot().getPath());
		picker.getListView().performItemClick(null, 2, 2); // "/", "../", "media"
		// The options menu is created explicitly so that the create and select items can be found
		// and driven directly.
		Menu menu = new RoboMenu(picker);
		picker.onCreateOptionsMenu(menu);
		MenuItem create = menu.findItem(ViewIds.directory_picker_menu_create);
		MenuItem select = menu.findItem(ViewIds.directory_picker_menu_select);
		// a folder gone since it was listed can't be opened; select still gives the folder shown
		new File(tmp.getRoot(), "media/gone").delete();
		picker.getListView().performItemClick(null, 2, 2); // "/", "../", "gone"
		assertEquals(context.getString(R.string.error_cannot_read_folder), ShadowToast.getTextOfLatestToast());
		picker.onOptionsItemSelected(select);
		// Selecting while still in media returns media itself, because the failed open did not
		// change the shown folder.
		assertEquals(new File(tmp.getRoot(), "media").getPath(), shadowOf(picker).getResultIntent().getStringExtra("RETURN_DIRECTORY"));
		create.expandActionView();
		// While the create field is expanded, select is hidden; entering a name and pressing done
		// makes media/new and shows select again.
		assertFalse(select.isVisible());
		EditText folder = (EditText) create.getActionView();
		folder.setText("new");
		folder.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(select.isVisible());
		// This second select returns media/new, and giveBack puts that path into the share dialog.
		picker.onOptionsItemSelected(select);
		giveBack(activity, picker);
		String path = new File(tmp.getRoot(), "media/new").getPath();
		// The folder typed in the picker really exists on disk, not just in the returned path.
		assertTrue(new File(path).isDirectory());

		UsersSelectionActivity selection = (UsersSelectionActivity) pick(activity, R.id.shares_dialog_pick_users,
				UsersSelectionActivity.class, null, null);
		ListView names = (ListView) selection.findViewById(R.id.users_selection_activity_users);
		// Clicking the first row marks alice only.
		names.performItemClick(names.getChildAt(0), 0, 0); // alice, bob
		ShadowLooper.idleMainLooper();
		names.getAdapter().getView(1, names.getChildAt(0), names); // alice's row reused for bob leaves alice picked
		// The home button returns the marked users to the share dialog.
		shadowOf(selection).clickMenuItem(android.R.id.home);
		giveBack(activity, selection);
		// A read-only share with guests off and only alice allowed.
		fill("music", "Music", true, false);

		View music = row(activity, 0);
		assertEquals("music", text(music, R.id.shares_management_activity_item_name));
		assertTrue(text(music, R.id.shares_management_activity_item_path).contains(path));
		// Read-only shows as "RO"; after the edit below, a writable share shows as "RW".
		assertEquals("RO", text(music, R.id.shares_management_activity_item_permissions));
		assertEquals(R.drawable.share_icon_restricted, shadowOf(((ImageView) music
				.findViewById(R.id.shares_management_activity_item_icon)).getDrawable()).getCreatedFromResId());

		// edit it: writable
		select(activity, 0, R.id.shares_management_activity_menu_edit_share);
		fill("music", "Songs", false, false);
		assertEquals("RW", text(row(activity, 0), R.id.shares_management_activity_item_permissions));

		// refused names
		String saved = sp.getString("shares", "");
		// Empty, the reserved names in mixed case, and one with a bracket. Each is refused with
		// the user-name-invalid text, which is shared with the users screen.
		for (String name : new String[] { "", "global", "Homes", "printers", "a]b" }) {
			activity.findViewById(R.id.shares_management_activity_add).performClick();
			fill(name, "", false, true);
			assertEquals(context.getString(R.string.error_user_name_invalid), ShadowToast.getTextOfLatestToast());
			ShadowDialog.getLatestDialog().dismiss();
		}
		activity.findViewById(R.id.shares_management_activity_add).performClick();
		// Names are compared without case, so "SDCARD" clashes with the existing "sdcard". The
		// dialog stays open and nothing is saved.
		fill("SDCARD", "", false, true);
		assertEquals(context.getString(R.string.error_share_exists, "SDCARD"), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals(saved, sp.getString("shares", ""));

		// reopen: as saved
		activity = open();
		// Two entries: music and sdcard, with music in the first position.
		assertEquals(2, activity.sharesList.size());
		// sharesList holds Map.Entry items whose value is the Share.
		Share share = (Share) ((java.util.Map.Entry) activity.sharesList.get(0)).getValue();
		assertEquals(path, share.getPath());
		assertEquals("Songs", share.getComment());
		// Only alice, which shows that reusing her row view for bob did not mark bob.
		assertEquals("alice", share.getValidUsersString());
		assertFalse(share.allowGuest());

		// delete it after the confirmation
		select(activity, 0, R.id.shares_management_activity_menu_delete_shares);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The delete runs only after the positive button of the confirmation, and the list shrinks
		// right away.
		ShadowLooper.idleMainLooper();
		assertEquals(1, activity.sharesList.size());
		// A fresh open reads the saved preference, proving that the delete was written.
		assertEquals(1, open().sharesList.size());
	}

	@Test
	public void unreadableSharesAreSavedOnApply() {
		// A value that is not valid JSON, so loading fails when the screen opens.
		sp.edit().putString("shares", "not json").commit();
		// Built directly instead of through Options. The load failure shows an alert whose
		// positive button applies an empty list.
		SharesManagementActivity activity = Robolectric.buildActivity(SharesManagementActivity.class).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, activity.sharesList.size());
		// After applying, the empty list is saved as an empty JSON object.
		assertEquals("{}", sp.getString("shares", ""));
	}
}
