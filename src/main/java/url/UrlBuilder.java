/*
 * Appends name=value pairs to a base URL as a query string, encoding names and values as UTF-8.
 */
package url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 把参数按给定顺序拼到地址后（值做 UTF-8 编码）
 */
public class UrlBuilder {

	public static String buildUrl(List<BasicNameValuePair> params, String base) {
		StringBuilder builder = new StringBuilder(base);
		if (params == null || params.isEmpty()) {
			return builder.toString();
		}
		// Chooses the joiner. A base with no ? gets ?, a base already ending in ? or & gets
		// nothing, and any other query gets &. So base a?x=1 with pair b=c gives a?x=1&b=c.
		if (base.indexOf('?') < 0) {
			builder.append('?');
		} else if (!base.endsWith("?") && !base.endsWith("&")) {
			builder.append('&');
		}
		try {
			for (int i = 0; i < params.size(); i++) {
				BasicNameValuePair pair = params.get(i);
				if (i > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				// A null value still emits name= with an empty value.
				if (pair.getValue() != null) {
					builder.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return builder.toString();
	}
}
