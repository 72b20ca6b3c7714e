/*
 * Factory for a plain Apache HttpClient.
 */
package http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 旧系统（HttpURLConnection 不可用时）用的 HttpClient
 */
public class SslHelper {

	/**
	 * Returns a new DefaultHttpClient on each call; the url argument does not affect the result.
	 */
	public static HttpClient createHttpClient(String url) {
		return new DefaultHttpClient();
	}
}
