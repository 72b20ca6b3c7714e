/*
 * Turns any string into a 32-character lowercase hex MD5 digest; hash and sign run the same
 * computation, so equal text gives an equal cache key and signature.
 */
package utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 缓存键与请求签名：MD5 十六进制
 */
public class CacheKeys {

	public static String hash(String key) {
		return md5(key);
	}

	public static String sign(String text) {
		return md5(text);
	}

	private static String md5(String text) {
		try {
			// A null text is hashed as the four letters that String.valueOf gives for null.
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
