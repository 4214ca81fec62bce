/*
 * A thread that reads an input stream line by line into an optional StringBuilder, joining lines
 * with newlines and adding no trailing newline. It reads until the end of the stream, and an I/O
 * error is logged and stops reading.
 */
package berserker.android.corelib;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class StreamGobbler extends Thread {
	private InputStream stream;
	private StringBuilder output;

	StreamGobbler(InputStream stream, StringBuilder output) {
		this.stream = stream;
		this.output = output;
	}

	@Override
	public void run() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(this.stream));
			String line = null;
			boolean first = true;
			while ((line = reader.readLine()) != null) {
				// With a null builder the stream is still read to its end and the text is
				// discarded.
				if (this.output != null) {
					if (first) {
						first = false;
					} else {
						this.output.append("\n");
					}
					this.output.append(line);
				}
			}
		} catch (IOException ex) {
			Log.e("ShellCommand", ex.toString());
		}
	}
}
