/*
 * Empties the owner's log file by writing an empty string to its path, after clearing the owner's
 * pending-rotation marker.
 */
package berserker.android.servicelib;

import android.util.Log;

import berserker.util.FileUtils;

class RotateTask implements Runnable {
	final RotatingLogger owner;

	RotateTask(RotatingLogger owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.pendingRotation = null;

		try {
			FileUtils.writeText(owner.filePath,"");
		} catch (Exception e) {
			Log.e("ServiceTailer", "error rotating file '" + owner.filePath
					+ "':" + e.getMessage());
		} finally {
			// In finally, so the line count resets even when emptying the file fails.
			owner.lineCount = 0;
		}
	}
}
