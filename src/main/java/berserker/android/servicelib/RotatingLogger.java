package berserker.android.servicelib;

import android.os.Handler;

import berserker.util.StringUtils;

public abstract class RotatingLogger implements a.a.a.a.a.b {
	protected abstract void writeLine(String line);

	private String fileName;
	String filePath;
	long lineCount;
	private long maxLines;
	private Handler handler;
	RotateTask pendingRotation = null;

	public RotatingLogger(String path, String fileName, Handler handler) {
		this(path, fileName, handler, 25);
	}

	public RotatingLogger(String path, String fileName, Handler handler,
			long maxLines) {
		this.fileName = path;
		this.filePath = fileName;
		this.maxLines = maxLines;
		this.handler = handler;

		lineCount = 0;
	}

	@Override
	public void a() {
		lineCount = 0;
	}

	@Override
	public void b() {
		lineCount = 0;
	}

	@Override
	public void a(a.a.a.a.a.a_2 e) {
	}

	@Override
	public void a(Exception e) {
	}

	@Override
	public void b(String line) {
		if (pendingRotation != null)
			handler.removeCallbacks(pendingRotation);

		writeLine(StringUtils.normalize(fileName) + line);
		lineCount++;
		// once enough lines are written, the file is emptied a second after the last one
		if (lineCount >= maxLines) {
			if (pendingRotation == null)
				pendingRotation = new RotateTask(this);

			handler.postDelayed(pendingRotation, 1000);
		}
	}
}
