package berserker.util;

import java.io.File;
import java.io.IOException;

public class FileUtils {

	public static boolean exists(String fileName) {
		return new File(fileName).exists();
	}

	public static boolean deleteFile(String fileName) {
		return new File(fileName).delete();
	}

	public static boolean createDirectory(String dirName) {
		return new File(dirName).mkdir();
	}

	public static boolean makeDirs(String dirName) {
		File dir = new File(dirName);
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * Creates the file if it is missing; returns whether it exists afterwards.
	 */
	public static boolean createNewFile(String fileName) {
		File file = new File(fileName);
		try {
			return file.exists() || file.createNewFile();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Empties the file, creating it if it is missing.
	 */
	public static boolean resetFile(String fileName) {
		try {
			writeText(fileName, "");
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static String removeExtension(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot > fileName.lastIndexOf('/') ? fileName.substring(0, dot) : fileName;
	}

	public static String readText(String fileName) throws IOException {
		return org.apache.commons.io.FileUtils.readFileToString(new File(fileName), "UTF-8");
	}

	public static void writeText(String fileName, String text) throws IOException {
		org.apache.commons.io.FileUtils.writeStringToFile(new File(fileName), text, "UTF-8");
	}

	/**
	 * Writes the text into a temporary file first, then puts it in place; returns false if that fails.
	 */
	public static boolean writeTextSafely(String fileName, String text) {
		File temp = new File(fileName + ".tmp");
		try {
			writeText(temp.getPath(), text);
			return temp.renameTo(new File(fileName));
		} catch (IOException e) {
			temp.delete();
			return false;
		}
	}
}
