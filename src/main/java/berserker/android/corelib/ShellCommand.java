/*
 * Runs a command by starting a shell process and writing the command, then an exit line, to its
 * standard input. runCommand hands stdout and stderr each to a StreamGobbler thread, waits for the
 * shell, and packs the exit value and optional text into a CommandResult. runSucceeds reduces that
 * to a boolean.
 */
package berserker.android.corelib;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShellCommand {
	private String shellPath;
	
	public ShellCommand(String shellPath) {
		this.shellPath = shellPath;
	}

	/**
	 * Returns null instead of throwing when exec fails; the error is only logged.
	 */
	private static Process startProcess(String command) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			Log.e("ShellCommand", e.getMessage() + " (command: " + command + ")");
		}
		return process;
	}
	
	public CommandResult runCommand(String command, boolean collectOutput) {
		CommandResult result = null;
		Process process = startShell(command);
		if (process != null) 
		try {
			InputStream inputStream = process.getInputStream();
			InputStream errorStream = process.getErrorStream();
			StringBuilder outputBuilder = null, errorBuilder = null;
			if (collectOutput) {
				outputBuilder = new StringBuilder();
				errorBuilder = new StringBuilder();
			}
			// With collectOutput false the gobblers get null builders, and the result then carries
			// null output and error text.
			StreamGobbler outputGobbler = new StreamGobbler(inputStream, outputBuilder);
			StreamGobbler errorGobbler = new StreamGobbler(errorStream, errorBuilder);
			// The gobblers start before waitFor so the streams are read while the shell runs.
			outputGobbler.start();
			errorGobbler.start();
			int exitValue = process.waitFor();
			// Joining after the exit makes the builders hold all the text before toString is
			// called.
			outputGobbler.join();
			errorGobbler.join();
			result = new CommandResult(exitValue, (outputBuilder != null ? outputBuilder.toString() : null), (errorBuilder != null ? errorBuilder.toString() : null)); 
			inputStream.close();
			errorStream.close();
		} catch(Exception exc) {
			Log.e("ShellCommand", exc.toString() + " (command: " + command + ")");
		} finally {
		    process.destroy();
		}
		// Null when the shell could not start or any step threw.
		return result;
	}

	/**
	 * Starts the shell and feeds it the command; returns null if anything fails.
	 */
	public Process startShell(String command) {
		Process process = null;
		Process shell = null;
		try {
			shell = startProcess(this.shellPath);
			if (shell != null) {
				DataOutputStream outputStream = new DataOutputStream(shell.getOutputStream());
				outputStream.writeBytes(command + "\n");
				outputStream.flush();
				// The exit line ends the shell after the command, which lets waitFor return.
				outputStream.writeBytes("exit\n");
				outputStream.flush();
				process = shell;
			}
		} catch (Exception exc) {
			Log.e("ShellCommand", exc.getMessage() + " (command: " + command + ")");
			if (shell != null) shell.destroy();
		}
		return process;
	}
	
	public CommandResult runWithOutput(String command) {
		return runCommand(command, true);
	}
	
	public boolean runSucceeds(String command) {
		CommandResult result = runWithOutput(command);
		// False both when nothing ran and when the result reports failure.
		return (result != null) && result.isSuccess();
	}
}
