/*
 * Sends a Request over HttpURLConnection and converts the reply into an Apache HttpResponse,
 * returning null for an empty URL, an unreadable status or any exception. openConnection applies
 * the timeout and cache settings. performRequest then adds the request's headers, a signed TK
 * header and the user agent, and setConnectionMethod picks GET or POST and writes the body. The
 * reply's status, stream and first value of each header are copied into a BasicHttpResponse.
 */
package network;

import android.text.TextUtils;

import app.prefs.AppPrefs;
import utils.CacheKeys;
import util.LoginUtils;
import util.Logger;
import core.HttpStack;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class HttpUrlConnectionStack implements HttpStack {


	/**
	 * Seconds added to the device clock when stamping TK headers; it is read from AppPrefs when
	 * the class loads and is shared by all instances.
	 */
	public static long serverTimeOffset = AppPrefs.getInstance().getSCTime();

	@Override
	public HttpResponse performRequest(Request<?> request) {
		HttpResponse result = null;
		String urlPath = request.getUrl();
		if (TextUtils.isEmpty(urlPath)) {
			return result;
		}
		try {
			URL url = new URL(urlPath);
			HttpURLConnection connection = openConnection(url, request);
			Map<String, String> headers = request.headers;
			if (headers != null && headers.size() > 0) {
				for (String key : headers.keySet()) {
					connection.addRequestProperty(key, headers.get(key));
				}
			}

			Logger.log("getServiceData systime == " + System.currentTimeMillis() / 1000);
			Logger.log("getServiceData setSCTime == " + serverTimeOffset);

			// Epoch seconds shifted by the stored offset; for example, a clock of 1000 s and an
			// offset of 5 give 1005.
			long times = System.currentTimeMillis() / 1000 + serverTimeOffset;

			if (urlPath.contains("?")) {
				Logger.log("ZSM HTTP_TK== " + times + URLDecoder.decode(urlPath.substring(urlPath.indexOf("?") + 1),"UTF-8"));
				// The TK value is CacheKeys.sign over the fixed prefix, the timestamp and the
				// URL-decoded query, then "." and the timestamp in clear; for query a=1%202 and
				// times 1005 the signed text is the prefix followed by "1005a=1 2".
				connection.addRequestProperty(
						"TK",
						CacheKeys.sign("YOUR_TK_SALT" + times + URLDecoder.decode(urlPath.substring(urlPath.indexOf("?") + 1),"UTF-8")) + "." + times);
			}else{
				Logger.log("ZSM HTTP_TK== " + times);
				connection.addRequestProperty("TK", CacheKeys.sign("YOUR_TK_SALT" + times) + "." + times);
			}


			String userAgent = LoginUtils.getUserAgent();
			if (!TextUtils.isEmpty(userAgent)) {
				connection.addRequestProperty("User-agent", userAgent);
			}
			// Must follow every addRequestProperty call, because writing a body opens the output
			// stream, and after that HttpURLConnection no longer accepts request header changes.
			setConnectionMethod(connection, request);
			// getResponseCode gives -1 when the reply is not valid HTTP, and result then stays
			// null.
			if (connection.getResponseCode() != -1) {
				StatusLine statusLine = new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1), connection.getResponseCode(), connection.getResponseMessage());
				result = new BasicHttpResponse(statusLine);
				result.setEntity(entityFromConnection(connection));
				for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
					// The header map's null key holds the status line, so it is skipped; only the
					// first value of each header is kept.
					if (header.getKey() != null) {
						Header h = new BasicHeader(header.getKey(), header.getValue().get(0));
						result.addHeader(h);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private HttpURLConnection openConnection(URL url, Request<?> request) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		int timeoutMs = request.timeout;
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(timeoutMs);
		connection.setUseCaches(false);
		connection.setDoInput(true);
		return connection;
	}

	static void setConnectionMethod(HttpURLConnection connection, Request<?> request) throws Exception {
		Request.Method method = request.method;
		if (method == Request.Method.GET) {
			connection.setRequestMethod("GET");
		} else if (method == Request.Method.POST) {
			connection.setRequestMethod("POST");
			writeRequestBody(connection, request, request.getBody());
		} else {
			byte[] postBody = request.getBody();
			if (postBody == null) {
				connection.setRequestMethod("GET");
			} else {
				connection.setRequestMethod("POST");
				writeRequestBody(connection, request, postBody);
			}
		}
	}

	private static void writeRequestBody(HttpURLConnection connection, Request<?> request, byte[] postBody) throws Exception {
		if (postBody != null) {
			connection.setDoOutput(true);
			connection.addRequestProperty("Content-Type", request.getBodyContentType());
			DataOutputStream outStream = new DataOutputStream(connection.getOutputStream());
			outStream.write(postBody);
			outStream.close();
		}
	}

	static HttpEntity entityFromConnection(HttpURLConnection connection) {
		BasicHttpEntity entity = new BasicHttpEntity();
		InputStream input = null;
		try {
			// getInputStream throws an IOException for error statuses such as 404, so the error
			// stream is read instead and the body of a failed reply still reaches the caller.
			input = connection.getInputStream();
		} catch (IOException ioe) {
			input = connection.getErrorStream();
		}
		entity.setContent(input);
		// getContentLength returns -1 when the server sent no length.
		entity.setContentLength(connection.getContentLength());
		entity.setContentEncoding(connection.getContentEncoding());
		entity.setContentType(connection.getContentType());
		return entity;
	}
}
