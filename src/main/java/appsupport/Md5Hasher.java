/*
 * Produces lowercase hex MD5 strings for files, strings and byte arrays, using one shared
 * MessageDigest created in the static initializer. Files are hashed in memory-mapped chunks, and
 * the result joins each chunk's own 32-character digest rather than hashing the whole file as one
 * stream. The synchronized methods serialize use of the shared digest, and each digest() call
 * resets it for the next caller.
 */
package appsupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

	/**
	 * 10 MiB per chunk.
	 */
	protected static long CHUNK_SIZE = 10485760L;

	protected static char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	protected static MessageDigest digest;

	public static String hashFile(File file) throws IOException {
		FileInputStream inputStream = null;
		FileChannel fileChannel = null;
		try {
			inputStream = new FileInputStream(file);
			fileChannel = inputStream.getChannel();

			long fileLength = file.length();

			// For example, a 25 MiB file gives two full chunks and a 5 MiB remainder, so three
			// digests and a 96-character result. An empty file yields an empty string.
			long remainingChunkSize = fileLength % CHUNK_SIZE;
			long numFullChunks = fileLength / CHUNK_SIZE;
			long iChunk = 0;

			StringBuilder md5Hash = new StringBuilder();
			for (iChunk = 0; iChunk < numFullChunks; ++iChunk) {
				md5Hash.append(hashChunk(fileChannel, iChunk * CHUNK_SIZE,
						CHUNK_SIZE));

			}
			if (remainingChunkSize != 0) {
				md5Hash.append(hashChunk(fileChannel, numFullChunks
						* CHUNK_SIZE, remainingChunkSize));
			}
			return md5Hash.toString();
		} finally {
			// close failures are ignored
			if (null != fileChannel) {
				try {
					fileChannel.close();
				} catch (IOException e) {
				}
			}
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static synchronized String hashChunk(FileChannel inChannel, long startPosition,
			long size) throws IOException {
		// Maps only this chunk's region read-only; the channel's own position is not moved.
		MappedByteBuffer buffer = inChannel.map(
				FileChannel.MapMode.READ_ONLY, startPosition, size);

		digest.update(buffer);

		return toHex(digest.digest());
	}

	public static String hashString(String input) {
		// Uses the platform default charset, so the hash of non-ASCII text depends on it.
		return hashBytes(input.getBytes());
	}

	public static synchronized String hashBytes(byte[] bytes) {
		digest.update(bytes);
		return toHex(digest.digest());
	}

	private static String toHex(byte[] bytes) {
		return toHex(bytes, 0, bytes.length);
	}

	private static String toHex(byte[] bytes, int offset, int length) {
		StringBuffer sb = new StringBuffer(length * 2);

		for (int i = offset, maxIndex = offset + length; i < maxIndex; i++)
			appendHexByte(bytes[i], sb);

		return sb.toString();
	}

	private static void appendHexByte(byte b, StringBuffer sb) {
		// Masking with 0xf0 drops the sign bits the byte gains when widened to int. For byte 0xAB
		// (-85), the high nibble 10 gives 'a' and the low nibble 11 gives 'b'.
		int tmp = (b & 0xf0) >> 4;
		char c1 = HEX_DIGITS[tmp];

		tmp = (b & 0x0f);
		char c2 = HEX_DIGITS[tmp];

		sb.append(c1);
		sb.append(c2);

	}

	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.err.println(Md5Hasher.class.getName() + "初始化失败，MessageDigest"
					+ "不支持MD5Util。");
			e.printStackTrace();
		}
	}

	/**
	 * Private so the class is only used through its static methods.
	 */
	private Md5Hasher() {
	}
}
