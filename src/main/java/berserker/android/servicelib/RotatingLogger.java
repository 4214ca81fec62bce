/*
 * Receives lines from a commons-io Tailer, prefixes each, hands it to the subclass's writeLine and
 * counts it. Once the count reaches maxLines (25 by default), every further line reschedules one
 * reused RotateTask a second ahead on the given Handler. A missing or rotated file resets the
 * count.
 */
package berserker.android.servicelib;

import android.os.Handler;

import org.apache.commons.io.input.Tailer;
import org.apache.commons.io.input.TailerListener;

import berserker.util.StringUtils;

public abstract class RotatingLogger implements TailerListener {
	protected abstract void writeLine(String line);

	private String prefix;
	String filePath;
	long lineCount;
	private long maxLines;
	private Handler handler;
	RotateTask pendingRotation = null;

	public RotatingLogger(String prefix, String filePath, Handler handler) {
		this(prefix, filePath, handler, 25);
	}

	public RotatingLogger(String prefix, String filePath, Handler handler,
			long maxLines) {
		this.prefix = prefix;
		this.filePath = filePath;
		this.maxLines = maxLines;
		this.handler = handler;

		lineCount = 0;
	}

	@Override
	public void fileNotFound() {
		lineCount = 0;
	}

	@Override
	public void fileRotated() {
		lineCount = 0;
	}

	@Override
	public void init(Tailer e) {
	}

	@Override
	public void handle(Exception e) {
	}

	@Override
	public void handle(String line) {
		// Cancelling first means each new line pushes any scheduled rotation back, so it runs only
		// after a full second with no lines.
		if (pendingRotation != null)
			handler.removeCallbacks(pendingRotation);

		writeLine(StringUtils.normalize(prefix) + line);
		lineCount++;
		// once enough lines are written, the file is emptied a second after the last one
		if (lineCount >= maxLines) {
			if (pendingRotation == null)
				pendingRotation = new RotateTask(this);

			handler.postDelayed(pendingRotation, 1000);
		}
	}
}
