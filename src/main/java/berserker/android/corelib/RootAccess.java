/*
 * Detects whether a root shell is available and chooses the shell that commands should run in. The
 * first check runs id through su and caches whether it succeeded. Later calls reuse that cached
 * answer unless retry is set.
 */
package berserker.android.corelib;

import android.util.Log;

public abstract class RootAccess {

	private static Object lock = new Object();
	/**
	 * Null until the first check. It is read and written only under lock, so concurrent first
	 * calls run su just once.
	 */
	private static Boolean rootAccess = null;
	private static ShellCommand defaultShell = new ShellCommand("sh");
	private static ShellCommand rootShell = new ShellCommand("su");
	
	public static ShellCommand getDefaultShell() {
		return defaultShell;
	}

	public static boolean checkRootAccess(boolean retry) {
		synchronized(lock) {
			if (RootAccess.rootAccess == null || retry) {
				// The result's success flag decides root access; the id output is only logged.
				CommandResult result = rootShell.runWithOutput("id");
				if (result != null) {
					RootAccess.rootAccess = result.isSuccess();
					StringBuilder message = new StringBuilder();
					message.append("su[");
					message.append(result.getExitCode());
					message.append("]: ");
					if (result.output != null) {
						message.append(result.output);
					}
					if (result.errorOutput != null) {
						if (result.output != null) {
							message.append(" ; ");
						}
						message.append(result.errorOutput);
					}
					Log.d("ShellCommand", message.toString());
				} else {
					RootAccess.rootAccess = false;
				}
			}
			return RootAccess.rootAccess;
		}
	}

	public static ShellCommand getPreferredShell() {
		return isRooted() ? rootShell : defaultShell;
	}
	
	public static boolean isRooted() {
		return checkRootAccess(false);
	}
}
