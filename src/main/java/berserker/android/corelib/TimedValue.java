package berserker.android.corelib;

public class TimedValue {
	private final Object value;
	private final long time;

	public TimedValue(Object value, long time) {
		this.value = value;
		this.time = time;
	}

	public Object getValue() { return value; }
	public long getTime() { return time; }
}
