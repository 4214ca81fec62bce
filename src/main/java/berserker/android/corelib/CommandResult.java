package berserker.android.corelib;

public class CommandResult {
	private final int exitCode;
	public final String output;
	public final String errorOutput;

	public CommandResult(int exitCode, String output, String errorOutput) {
		this.exitCode = exitCode;
		this.output = output;
		this.errorOutput = errorOutput;
	}

	public int getExitCode() { return exitCode; }
	public String getOutput() { return output; }

	public boolean isSuccess() {
		return exitCode == 0;
	}
}
