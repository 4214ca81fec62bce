/*
 * Tails a temporary log file with the commons-io Tailer into a MessageCallback. It checks that the
 * file keeps 24 lines, but is emptied about one second after a 25th line arrives, with the delay
 * run on Robolectric's main looper.
 */
package berserker.android.servicelib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.input.Tailer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotatingLoggerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Synchronized because the Tailer delivers lines from its own thread.
	 */
	private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	private void appendLines(File file, int from, int to) throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = from; i < to; i++) text.append("line").append(i).append('\n');
		FileUtils.writeStringToFile(file, text.toString(), "UTF-8", true);
		// Polls for up to 200 × 50 ms, ten seconds, until every line written so far has been
		// delivered.
		for (int n = 0; messages.size() < to && n < 200; n++) Thread.sleep(50);
		assertEquals(to, messages.size());
	}

	@Test
	public void emptiesItsFileAfterMaxLines() throws Exception {
		File log = folder.newFile("log.smbd");
		MessageCallback callback = new MessageCallback("", log.getPath(), new Handler(Looper.getMainLooper())) {
			public void onMessage(String message) { messages.add(message); }
		};
		Tailer tailer = Tailer.create(log, callback, 20);
		try {
			appendLines(log, 0, 24);
			assertEquals("line0", messages.get(0));
			// Five seconds of looper time after 24 lines leaves the file whole.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertEquals(24, FileUtils.readLines(log, "UTF-8").size());

			appendLines(log, 24, 25);
			// 900 ms after the 25th line the file is still intact; the next 100 ms reaches one
			// second and empties it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
			assertEquals(25, FileUtils.readLines(log, "UTF-8").size());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertEquals(0, log.length());
		} finally {
			tailer.stop();
		}
	}
}
