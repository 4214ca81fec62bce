/*
 * Saves each preference type through PreferenceEntry and reads it back, and checks that a stored
 * value of the wrong type gives the default.
 */
package berserker.android.corelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceEntryTest {

	@Test
	public void readsBackEachTypeAndFallsBackOnWrongType() {
		PreferencesManager manager = new PreferencesManager(RuntimeEnvironment.getApplication(), "test");
		// Each pair is the value to store, then the default; keys built from the stored value are
		// all distinct: ktrue, k7, k8, k1.5, kx.
		Object[][] cases = { { true, false }, { 7, 1 }, { 8L, 2L }, { 1.5f, 0f }, { "x", "d" } };
		for (Object[] c : cases) {
			PreferenceEntry entry = new PreferenceEntry(manager, "k" + c[0], c[1]);
			assertEquals(c[1], entry.getValue());
			entry.setValue(c[0]);
			// A fresh entry on the same key must return the same boxed type, so 8L read back as an
			// Integer would fail.
			assertEquals(c[0], new PreferenceEntry(manager, "k" + c[0], c[1]).getValue());
		}

		SharedPreferences preferences = manager.getPreferences();
		preferences.edit().putString("port", "445").commit();
		assertEquals(139, manager.integerPreference("port", 139).getValue());
		assertFalse(preferences.contains("port"));
	}
}
