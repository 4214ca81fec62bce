/*
 * Owns at most one PowerManager wake lock, which acquire creates and acquires and release
 * releases. Repeated acquire calls are ignored while a lock is held, so one release undoes them
 * all. Exceptions in either call are swallowed.
 */
package berserker.android.corelib;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockHolder {
	
	private String tag = null;
	private int flags;
	private PowerManager.WakeLock wakeLock = null;
	
	public WakeLockHolder(int flags, String tag) {
		this.flags = flags;
		this.tag = tag;
	}
	
	public WakeLockHolder(String tag) {
		// Defaults to SCREEN_DIM_WAKE_LOCK flags.
		this(PowerManager.SCREEN_DIM_WAKE_LOCK, tag);
	}
	
	public void release() {
		try {
			if (this.wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
		} catch (Exception exc) {}
	}
	
	public void acquire(Context context) {
		try {
			if (this.wakeLock == null) {
		        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		        this.wakeLock = powerManager.newWakeLock(flags, tag);
		        this.wakeLock.acquire();
			}
		} catch (Exception exc) {}
	}
}
