/*
 * Orders map entries by their String keys, ignoring case. The stored activity plays no part in the
 * comparison.
 */
package berserker.android.apps.sambadroid;

import java.util.Comparator;
import java.util.Map;

class CaseInsensitiveKeyComparator implements Comparator {
	final SharesManagementActivity activity;

	CaseInsensitiveKeyComparator(
			SharesManagementActivity activity) {
		this.activity = activity;
	}


	public int compareByKey(Map.Entry entry1, Map.Entry entry2) {
		// Keys must be non-null Strings, or the cast or call throws. After lowercasing, "Music"
		// and "music" compare as 0 and "docs" sorts before "Music".
		String key1 = ((String) entry1.getKey()).toLowerCase();
		String key2 = ((String) entry2.getKey()).toLowerCase();

		return key1.compareTo(key2);
	}


	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByKey((Map.Entry) lhs, (Map.Entry) rhs);
	}
}
