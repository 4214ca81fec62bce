/*
 * Tests SharesStore and Share without any UI. They cover refusal of reserved and empty names, the
 * default sdcard share and its need for mounted external storage, a save and load round trip
 * through Preferences, and parsing, filtering and renaming of a share's user list.
 */
package berserker.android.apps.sambadroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Environment;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharesStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final Preferences prefs = new Preferences(context);

	@Test
	public void reservedAndEmptyNamesAreRefused() {
		SharesStore store = new SharesStore(context, prefs);
		// null and reserved names in any letter case are refused, each with the user-name-invalid
		// text as the exception message.
		for (String name : new String[] { "", null, "global", "HOMES", "Printers" }) {
			try {
				store.addShare(name, new Share());
				fail(name);
			} catch (Exception e) {
				assertEquals(context.getString(R.string.error_user_name_invalid), e.getMessage());
			}
		}
		// Refused adds leave nothing behind in the store.
		assertEquals(0, store.getShareCount());
	}

	@Test
	public void defaultShareNeedsTheExternalMemory() throws Exception {
		SharesStore store = new SharesStore(context, prefs);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		try {
			// With storage removed, loading cannot build the default share and throws with the
			// storage path in the message.
			store.loadShares();
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains(Environment.getExternalStorageDirectory().getAbsolutePath()));
		}

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Once storage is mounted, an empty store loads a default "sdcard" share at the external
		// storage directory.
		store.loadShares();
		Share sdcard = (Share) store.getShares().get("sdcard");
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), sdcard.getPath());
	}

	@Test
	public void saveAndLoad() throws Exception {
		SharesStore store = new SharesStore(context, prefs);
		Share music = new Share();
		music.setPath("/music");
		music.setComment("Songs");
		music.setReadOnly(true);
		music.setAllowGuest(false);
		music.setValidUsers(new HashSet(Arrays.asList("alice", "bob")));
		store.addShare("music", music);
		store.saveShares();

		SharesStore loaded = new SharesStore(context, prefs);
		loaded.loadShares();
		assertEquals(1, loaded.getShareCount());
		// Lookup ignores case, while the map key stays as it was added.
		assertTrue(loaded.hasShare("MUSIC"));
		Share share = (Share) loaded.getShares().get("music");
		assertEquals("/music", share.getPath());
		assertEquals("Songs", share.getComment());
		assertTrue(share.isReadOnly());
		assertFalse(share.allowGuest());
		assertEquals(new HashSet(Arrays.asList("alice", "bob")), share.getValidUsers());
	}

	@Test
	public void shareUsers() throws Exception {
		// Pieces are trimmed and empty ones dropped: " a, b ,, c," becomes {a, b, c}.
		assertEquals(new HashSet(Arrays.asList("a", "b", "c")), Share.parseUsers(" a, b ,, c,"));
		// Input with no names at all gives null, not an empty set.
		assertNull(Share.parseUsers(""));
		assertNull(Share.parseUsers(" , "));

		UsersStore users = new UsersStore(prefs);
		users.addUser("alice", new User());
		Share share = new Share();
		// A share with no valid users gives null.
		assertNull(share.getExistingUsersString(users));
		share.setValidUsersRaw("alice, ghost");
		// Names missing from the users store are left out: "alice, ghost" gives "alice".
		assertEquals("alice", share.getExistingUsersString(users));

		// a renamed user follows in every share that names it
		SharesStore store = new SharesStore(context, prefs);
		store.addShare("docs", share);
		store.addShare("other", new Share());
		// true because one share named alice. The share with no users is left alone, and ghost is
		// kept even though it is not a stored user.
		assertTrue(store.renameUser("alice", "carol"));
		assertEquals(new HashSet(Arrays.asList("carol", "ghost")), share.getValidUsers());
		// Once renamed, no share names alice, so a second rename finds nothing and returns false.
		assertFalse(store.renameUser("alice", "dave"));
		assertFalse(share.renameUser("nobody", "x"));
	}
}
