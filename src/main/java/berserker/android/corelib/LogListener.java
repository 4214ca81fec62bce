/*
 * LogsManager calls both callbacks on each new entry, and calls only onChanged after clear.
 */
package berserker.android.corelib;

public interface LogListener {
	public void onChanged();
	public void onEntry(TimedValue entry);
}
