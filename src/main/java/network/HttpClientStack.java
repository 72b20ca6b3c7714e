/*
 * Sends a Request through an Apache HttpClient and returns the raw HttpResponse, or null when the
 * URL is empty or any step throws. performRequest builds the method object with
 * createHttpUriRequest, which picks GET or POST and attaches the body through createHttpPost and
 * setEntityBytes. It then adds the request's headers, the user agent and one timeout value before
 * executing.
 */
package network;

import android.text.TextUtils;

import util.LoginUtils;
import core.HttpStack;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientStack implements HttpStack {

	private final HttpClient client;

	public HttpClientStack(HttpClient httpClient) {
		client = httpClient;
	}

	@Override
	public HttpResponse performRequest(Request<?> request) {
		HttpResponse result = null;
		if (TextUtils.isEmpty(request.getUrl())) {
			return result;
		}
		try {
			HttpUriRequest httpRequest = createHttpUriRequest(request);
			Map<String, String> headers = request.headers;
			if (headers != null && headers.size() > 0) {
				for (String key : headers.keySet()) {
					httpRequest.setHeader(key, headers.get(key));
				}
			}
			String header = LoginUtils.getUserAgent();
			if (!TextUtils.isEmpty(header)) {
				// Set after the request's own headers, and setHeader replaces a same-named header,
				// so this user agent wins over one in request.headers.
				httpRequest.setHeader("User-agent", header);
			}
			// Set the timeout in milliseconds until a connection is established.
			final HttpParams httpParameters = httpRequest.getParams();
			// The single request.timeout value bounds both connecting and waiting for data.
			HttpConnectionParams.setConnectionTimeout(httpParameters, request.timeout);
			// Set the default socket timeout (SO_TIMEOUT) in milliseconds
			// which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(httpParameters, request.timeout);
			result = client.execute(httpRequest);
		} catch (Exception e) {
			// Bad URLs, I/O errors and any other failure end here, and the method returns null.
			e.printStackTrace();
		}
		return result;
	}


	static HttpUriRequest createHttpUriRequest(Request<?> request) throws Exception {
		HttpUriRequest result = null;
		Request.Method method = request.method;
		if (method == Request.Method.GET) {
			result = new HttpGet(request.getUrl());
		} else if (method == Request.Method.POST) {
			// A POST is built even when getBody() is null; setEntityBytes then attaches no entity.
			HttpPost postRequest = createHttpPost(request, request.getBody());
			result = postRequest;
		} else {
			byte[] postBody = request.getBody();
			if (postBody != null) {
				HttpPost postRequest = createHttpPost(request, postBody);
				result = postRequest;
			} else {
				result = new HttpGet(request.getUrl());
			}
		}
		return result;
	}

	private static HttpPost createHttpPost(Request<?> request, byte[] postBody) throws Exception {
		HttpPost result = new HttpPost(request.getUrl());
		result.addHeader("Content-Type", request.getBodyContentType());
		setEntityBytes(result, postBody);
		return result;
	}


	private static void setEntityBytes(HttpEntityEnclosingRequestBase httpRequest, byte[] postBody) throws Exception {
		if (postBody != null) {
			ByteArrayEntity postEntity = new ByteArrayEntity(postBody);
			httpRequest.setEntity(postEntity);
		}
	}

}
