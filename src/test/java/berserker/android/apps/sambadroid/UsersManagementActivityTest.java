/*
 * Robolectric tests drive the users screen from its Options entry. They add, rename, refuse and
 * delete users through its dialog and action mode, and check the rows and the raw "users"
 * preference. A share that names alice is saved first, so the rename can be seen to rewrite the
 * stored share. open, select and fill work like the helpers of the shares screen test. Most steps
 * idle the main looper before asserting.
 */
package berserker.android.apps.sambadroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UsersManagementActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The app's own preference file, read raw to see whether an action saved.
	 */
	private final SharedPreferences sp = context.getSharedPreferences("preferences", 0);

	private UsersManagementActivity open() {
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		// The Options preference click starts the screen, and its intent builds the activity, so
		// the test gets the same extras as the real entry.
		options.findPreference("manage_users").getOnPreferenceClickListener().onPreferenceClick(null);
		UsersManagementActivity activity = Robolectric.buildActivity(UsersManagementActivity.class,
				shadowOf(options).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private String row(UsersManagementActivity activity, int position, int id) {
		ListView list = (ListView) activity.findViewById(R.id.users_management_activity_users);
		// Rows are read by visible child index, which matches adapter position while the list is
		// short.
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	private void select(UsersManagementActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.users_management_activity_users);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
	}

	private void fill(String name, String password, boolean enable) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.users_management_activity_dialog_name)).setText(name);
		((CheckBox) dialog.findViewById(R.id.users_management_activity_dialog_enable_password)).setChecked(enable);
		((EditText) dialog.findViewById(R.id.users_management_activity_dialog_password)).setText(password);
		// The dialog is not dismissed here, so a refused save leaves it showing for the caller to
		// check and dismiss.
		dialog.findViewById(R.id.users_management_activity_dialog_save).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void manageUsersFromOptions() throws Exception {
		Preferences prefs = new Preferences(context);
		SharesStore shares = new SharesStore(context, prefs);
		Share docs = new Share();
		docs.setPath("/tmp");
		HashSet names = new HashSet();
		names.add("alice");
		docs.setValidUsers(names);
		// The share names alice before she exists as a user, so that renaming her later can be
		// checked in the stored shares.
		shares.addShare("docs", docs);
		shares.saveShares();

		UsersManagementActivity activity = open();
		assertEquals(1, activity.usersList.size());
		// With no saved users, only the default "android" user is listed.
		assertEquals("android", row(activity, 0, R.id.users_management_activity_item_name));

		// add alice
		activity.findViewById(R.id.users_management_activity_add).performClick();
		fill("alice", "pw1", true);
		// alice is listed before android.
		assertEquals("alice", row(activity, 0, R.id.users_management_activity_item_name));
		// The password is shown masked.
		assertEquals("***", row(activity, 0, R.id.users_management_activity_item_password));
		// Adding saves at once, without leaving the screen.
		assertTrue(sp.getString("users", "").contains("alice"));

		// edit her name to carol: the share follows
		select(activity, 0);
		// Edit is reached through the action mode opened by the long click.
		activity.actionMode.getMenu().performIdentifierAction(R.id.users_management_activity_menu_edit_user, 0);
		fill("carol", "pw1", true);
		// Renamed to carol, the row now comes after android.
		assertEquals("carol", row(activity, 1, R.id.users_management_activity_item_name));
		// Reloading from preferences shows that the rename was written into the saved share as
		// well.
		shares.loadShares();
		assertEquals("carol", ((Share) shares.getShares().get("docs")).getValidUsersString());

		// refused names
		String saved = sp.getString("users", "");
		// Empty, containing a space, and the reserved root and nobody.
		String[] bad = { "", "a b", "root", "nobody" };
		for (String name : bad) {
			activity.findViewById(R.id.users_management_activity_add).performClick();
			fill(name, "x", true);
			assertEquals(context.getString(R.string.error_user_name_invalid), ShadowToast.getTextOfLatestToast());
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().dismiss();
		}
		activity.findViewById(R.id.users_management_activity_add).performClick();
		// Names clash regardless of case, so "CAROL" is refused while the dialog stays open.
		fill("CAROL", "x", true);
		assertEquals(context.getString(R.string.error_user_exists, "CAROL"), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		// No refused add wrote anything.
		assertEquals(saved, sp.getString("users", ""));

		// delete android after the confirmation
		select(activity, 0);
		activity.actionMode.getMenu().performIdentifierAction(R.id.users_management_activity_menu_delete_users, 0);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Only carol remains.
		assertEquals(1, activity.usersList.size());

		// reopen: the saved list
		activity = open();
		assertEquals(1, activity.usersList.size());
		assertEquals("carol", row(activity, 0, R.id.users_management_activity_item_name));
		assertEquals("***", row(activity, 0, R.id.users_management_activity_item_password));
	}

	@Test
	public void unreadableUsersAreClearedOnApply() {
		// A value that is not valid JSON, so loading fails when the screen opens.
		sp.edit().putString("users", "not json").commit();
		UsersManagementActivity activity = Robolectric.buildActivity(UsersManagementActivity.class).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, activity.usersList.size());
		// The cleared list is saved as an empty JSON object.
		assertEquals("{}", sp.getString("users", ""));
	}
}
