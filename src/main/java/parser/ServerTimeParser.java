/*
 * Reads stime from the top level of the reply as a long, giving 0 when it is missing or not
 * numeric.
 */
package parser;

import model.ServerTimeResponse;

import org.json.JSONObject;

/**
 * 服务器时间应答：{"stime": 秒}
 */
public class ServerTimeParser extends BeanParser<ServerTimeResponse> {

	@Override
	protected ServerTimeResponse parse(JSONObject object) {
		ServerTimeResponse response = new ServerTimeResponse();
		response.setStime(object.optLong("stime"));
		return response;
	}
}
