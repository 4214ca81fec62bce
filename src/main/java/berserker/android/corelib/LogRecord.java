package berserker.android.corelib;

/**
 * An entry of LogsManager: the message with its time, level and tag.
 */
public class LogRecord extends TimedValue {
	public final int level;
	public final String tag;

	public LogRecord(int level, String tag, String message, long time) {
		super(message, time);
		this.level = level;
		this.tag = tag;
	}
}
