/*
 * Checks LogsManager's shared singleton with its cap lowered to three. Six entries leave only the
 * newest three, and each add calls a listener with the entry and then with a change. Clear calls
 * it once more, and a removed listener hears nothing. The static cap and the entries are restored
 * at the end.
 */
package berserker.android.corelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogsManagerTest {

	@Test
	public void keepsAtMostMaxEntriesAndTellsListeners() {
		final List<Object> seen = new ArrayList<Object>();
		LogListener listener = new LogListener() {
			public void onChanged() { seen.add("changed"); }
			public void onEntry(TimedValue entry) { seen.add(entry.getValue()); }
		};
		LogsManager logs = LogsManager.getInstance();
		int oldMax = LogsManager.maxEntries;
		LogsManager.maxEntries = 3;
		try {
			logs.clear();
			logs.addListener(listener);
			for (int i = 0; i < 5; i++) logs.log(Log.INFO, "test", "m" + i);
			logs.error("m5");

			assertEquals(3, logs.size());
			assertEquals("m3", logs.getEntry(0).getValue());
			assertEquals("m5", logs.getEntry(2).getValue());
			assertNull(logs.getEntry(3));
			// Six adds at two calls each make twelve; dropping old entries adds no calls.
			assertEquals(12, seen.size());
			// Index 10 is the first call for the sixth entry, so onEntry comes before onChanged.
			assertEquals("m5", seen.get(10));

			logs.clear();
			assertEquals(0, logs.size());
			assertEquals("changed", seen.get(12));

			logs.removeListener(listener);
			logs.error("m6");
			assertEquals(13, seen.size());
		} finally {
			logs.removeListener(listener);
			logs.clear();
			LogsManager.maxEntries = oldMax;
		}
	}
}
