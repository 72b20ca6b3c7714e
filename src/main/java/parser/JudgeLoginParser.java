/*
 * Fills status, errorCode and message from the reply's top level. When a bean object is present,
 * it also sets uid from it; otherwise uid is left unset.
 */
package parser;

import model.JudgeLoginResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * token 校验应答：有效时 bean 带 uid；失效时 status 0、errorCode 1014
 */
public class JudgeLoginParser extends BeanParser<JudgeLoginResponse> {

	@Override
	protected JudgeLoginResponse parse(JSONObject object) throws JSONException {
		JudgeLoginResponse response = new JudgeLoginResponse();
		response.setStatus(getInt(object, "status"));
		response.setErrorCode(getInt(object, "errorCode"));
		response.setMessage(getString(object, "message"));
		JSONObject bean = object.optJSONObject("bean");
		if (bean != null) {
			response.uid = getString(bean, "uid");
		}
		return response;
	}
}
