/*
 * Builds a LoginResponse from the top-level fields and, when status is non-zero, from the user
 * fields in bean. A non-empty sso_tk is also written to AppPrefs as the stored token.
 */
package parser;

import android.text.TextUtils;

import app.prefs.AppPrefs;
import model.LoginResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录应答（密码登录与第三方登录）。登录成功时把 sso_tk 存进 AppPrefs，LoginSdk 下次据此校验。
 */
public class LoginParser extends BeanParser<LoginResponse> {

	@Override
	protected LoginResponse parse(JSONObject object) throws JSONException {
		LoginResponse response = new LoginResponse();
		response.setStatus(getInt(object, "status"));
		response.setErrorCode(getInt(object, "errorCode"));
		response.setMessage(getString(object, "message"));
		String ssoTk = getString(object, "sso_tk");
		response.setSsoTK(ssoTk);
		// 空的 token 不写入，保留原有的
		if (!TextUtils.isEmpty(ssoTk)) {
			AppPrefs.getInstance().setToken(ssoTk);
		}
		if (response.getStatus() != 0) {
			// getJSONObject throws when bean is missing, so a non-zero status without a bean fails
			// as JsonCanNotParseException. When status is 0, the user fields stay unset.
			JSONObject bean = object.getJSONObject("bean");
			response.setUid(getString(bean, "uid"));
			response.setUsername(getString(bean, "username"));
			response.setNickname(getString(bean, "nickname"));
			response.setPicture(getString(bean, "picture"));
			response.setEmail(getString(bean, "email"));
			response.setMobile(getString(bean, "mobile"));
		}
		return response;
	}
}
