/*
 * Reads only status, errorCode and message from the reply's top level and ignores any bean.
 * Missing numbers come back as 0 and a missing message as an empty string.
 */
package parser;

import model.SendCodeResponse;

import org.json.JSONObject;

/**
 * 发送短信验证码应答：status、errorCode、message
 */
public class SendCodeParser extends BeanParser<SendCodeResponse> {

	@Override
	protected SendCodeResponse parse(JSONObject object) {
		SendCodeResponse response = new SendCodeResponse();
		response.setStatus(getInt(object, "status"));
		response.setErrorCode(getInt(object, "errorCode"));
		response.setMessage(getString(object, "message"));
		return response;
	}
}
