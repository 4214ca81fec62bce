package berserker.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtils {

	private static final String INVALID_CHARS = "\\/[]:|<>+=;,*?\"%";

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static String nullToEmpty(String value) {
		return value == null ? "" : value;
	}

	public static String normalize(String value) {
		return nullToEmpty(value).trim();
	}

	public static String asString(Object value) {
		return value == null ? "" : value.toString();
	}

	public static boolean areEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Returns whether the name holds no control character and none that Samba refuses in user and share names.
	 */
	public static boolean hasValidChars(String value) {
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < ' ' || INVALID_CHARS.indexOf(c) >= 0) return false;
		}
		return true;
	}

	/**
	 * Trims a Wi-Fi SSID and strips the quotes Android puts around it.
	 */
	public static String clean(String ssid) {
		String result = normalize(ssid);
		if (result.length() > 1 && result.startsWith("\"") && result.endsWith("\"")) {
			result = result.substring(1, result.length() - 1);
		}
		return result;
	}

	public static String joinPath(String dir, String name) {
		if (isEmpty(dir)) return nullToEmpty(name);
		if (isEmpty(name)) return dir;
		return dir.endsWith("/") || name.startsWith("/") ? dir + name : dir + "/" + name;
	}

	public static String formatPath(String path) {
		return isEmpty(path) ? "" : new File(path).getPath();
	}

	public static String getClassName(Class cls) {
		return cls.getName();
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Copies the rest of the stream into the file, leaving the stream open.
	 */
	public static void writeStreamToFile(InputStream in, String fileName, byte[] buffer) throws IOException {
		File file = new File(fileName);
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} finally {
			out.close();
		}
	}

	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) closeable.close();
		} catch (IOException e) {
		}
	}
}
