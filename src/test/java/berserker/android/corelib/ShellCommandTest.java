package berserker.android.corelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellCommandTest {

	@Test
	public void returnsExitCodeAndOutput() {
		ShellCommand shell = new ShellCommand("sh");
		// "(exit 3)": a command that ends the shell itself races with the "exit" that ShellCommand writes after it
		CommandResult result = shell.runWithOutput("echo one; echo two; echo oops >&2; (exit 3)");
		assertEquals(3, result.getExitCode());
		assertFalse(result.isSuccess());
		// Output lines are joined with "\n" and no trailing newline; stderr goes to errorOutput.
		assertEquals("one\ntwo", result.getOutput());
		assertEquals("oops", result.errorOutput);

		// runSucceeds goes by exit code 0.
		assertTrue(shell.runSucceeds("test -d /"));
		assertFalse(shell.runSucceeds("test -d /no/such/dir"));
		// a shell that cannot start gives no result
		assertNull(new ShellCommand("/no/such/shell").runWithOutput("true"));
	}
}
