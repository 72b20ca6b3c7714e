/*
 * Fills status, errorCode and message from the top level and sets exists from the bean object. A
 * missing bean or a missing exists counts as false.
 */
package parser;

import model.CheckMobileResponse;

import org.json.JSONObject;

/**
 * 手机号是否已注册：bean.exists
 */
public class CheckMobileParser extends BeanParser<CheckMobileResponse> {

	@Override
	protected CheckMobileResponse parse(JSONObject object) {
		CheckMobileResponse response = new CheckMobileResponse();
		response.setStatus(getInt(object, "status"));
		response.setErrorCode(getInt(object, "errorCode"));
		response.setMessage(getString(object, "message"));
		JSONObject bean = object.optJSONObject("bean");
		response.setExists(bean != null && bean.optBoolean("exists"));
		return response;
	}
}
