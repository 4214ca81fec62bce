package berserker.android.servicelib;

import android.os.Handler;

/**
 * A RotatingLogger that hands each line it tails to onMessage.
 */
public abstract class MessageCallback extends RotatingLogger {

	public MessageCallback(String prefix, String filePath, Handler handler) {
		super(prefix, filePath, handler);
	}

	public abstract void onMessage(String message);

	@Override
	protected void writeLine(String line) {
		onMessage(line);
	}
}
