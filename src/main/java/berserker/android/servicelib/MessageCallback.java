package berserker.android.servicelib;

import android.os.Handler;

/**
 * A RotatingLogger that hands each line it tails to onMessage.
 */
public abstract class MessageCallback extends RotatingLogger {

	public MessageCallback(String path, String fileName, Handler handler) {
		super(path, fileName, handler);
	}

	public abstract void onMessage(String message);

	@Override
	protected void writeLine(String line) {
		onMessage(line);
	}
}
