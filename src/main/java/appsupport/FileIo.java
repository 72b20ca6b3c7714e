/*
 * Reads a whole file into a byte array and writes a byte array to a path. Every failure is logged
 * and swallowed instead of being thrown.
 */
package appsupport;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("SdCardPath")
public class FileIo {

	/**
	 * Returns null when the file is missing or opening or reading fails, so callers must check for
	 * null. Otherwise it returns a buffer sized from the file length.
	 */
	public static byte[] readBytes(String path) {
		File file = new File(path);
		byte[] bytes = null;
		if (!file.exists()) {
			Log.d("devtrace", "FileUtil.java read file donot exists()");
		} else {
			try {
				InputStream inputStream = new FileInputStream(file);
				// The cast to int limits the buffer to files whose length fits in an int.
				byte[] buffer = new byte[(int) file.length()];
				inputStream.read(buffer);
				inputStream.close();
				bytes = buffer;
			} catch (FileNotFoundException e) {
				Log.d("devtrace", "FileUtil.java read file FileNotFoundException");
				e.printStackTrace();
			} catch (IOException e) {
				Log.d("devtrace", "FileUtil.java read file IOException");
				e.printStackTrace();
			}
		}

		return bytes;
	}

	/**
	 * Creates or truncates the file at the path. If opening fails, nothing is written and the
	 * method returns silently.
	 */
	public static void writeBytes(String path, byte[] bytes) {
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(path);
		} catch (FileNotFoundException e) {
			Log.d("devtrace", "FileUtil.java write 33");
			e.printStackTrace();
		}
		Log.d("devtrace", "FileUtil.java write 44");
		if (null != outputStream) {
			try {
				Log.d("devtrace", "FileUtil.java write 11");
				outputStream.write(bytes);
				outputStream.flush();
				outputStream.close();
			} catch (IOException e) {
				Log.d("devtrace", "FileUtil.java write 22");
				e.printStackTrace();
			} finally {
				// Closing again in finally still releases the stream when write or flush throws.
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
