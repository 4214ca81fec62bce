package berserker.android.corelib;

import java.util.LinkedHashMap;

/**
 * Base of the stores that keep named entries in their order.
 */
public class MapStore {
	protected LinkedHashMap entries = new LinkedHashMap();
}
