/*
 * Reads status and url from the reply's top level instead of from bean, so a missing url gives an
 * empty string.
 */
package parser;

import model.CaptchaResponse;

import org.json.JSONObject;

/**
 * 验证码应答：{"url": 图片地址}
 */
public class CaptchaParser extends BeanParser<CaptchaResponse> {

	@Override
	protected CaptchaResponse parse(JSONObject object) {
		CaptchaResponse response = new CaptchaResponse();
		response.setStatus(getInt(object, "status"));
		response.setUrl(getString(object, "url"));
		return response;
	}
}
