/*
 * Holds one shared LogsManager, created when this class is first initialized.
 */
package berserker.android.corelib;

class LogsManagerHolder {
	public static final LogsManager INSTANCE = new LogsManager();
}
