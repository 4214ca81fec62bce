/*
 * Tests UsersStore name rules and persistence. isValidName refuses reserved, empty, null and
 * spaced names. An empty preference loads one default "android" user, and a saved store reloads
 * with lookups that ignore case.
 */
package berserker.android.apps.sambadroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsersStoreTest {

	@Test
	public void namesValidAndReserved() {
		assertTrue(UsersStore.isValidName("alice"));
		assertTrue(UsersStore.isReservedName("root"));
		assertTrue(UsersStore.isReservedName("nobody"));
		assertFalse(UsersStore.isValidName("root"));
		assertFalse(UsersStore.isValidName("nobody"));
		assertFalse(UsersStore.isValidName(""));
		assertFalse(UsersStore.isValidName(null));
		assertFalse(UsersStore.isValidName("a b"));
	}

	@Test
	public void emptyPreferenceGivesDefaultUserAndSaveLoads() throws Exception {
		Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());
		UsersStore store = new UsersStore(prefs);
		store.load();
		assertEquals(1, store.getUserCount());
		assertTrue(store.getUsers().containsKey("android"));
		// The default user's effective password is the empty string.
		assertEquals("", ((User) store.getUsers().get("android")).getEffectivePassword());

		User alice = new User();
		alice.setPassword("pw1");
		alice.setPasswordEnabled(true);
		store.addUser("alice", alice);
		// With android removed, the saved store holds alice alone.
		store.removeUser("android");
		store.save();

		UsersStore loaded = new UsersStore(prefs);
		loaded.load();
		assertEquals(1, loaded.getUserCount());
		// containsUser ignores case, while getUsers is keyed by the name as added.
		assertTrue(loaded.containsUser("ALICE"));
		assertEquals("pw1", ((User) loaded.getUsers().get("alice")).getEffectivePassword());
	}
}
