/*
 * Parses a login response text into a UserBean. When the response carries a non-empty sso_tk, that
 * token is also saved to PreferencesManager as a side effect of parsing. The top-level status,
 * sso_tk, message and errorCode are read on every call. The nested user details are read only for
 * a nonzero status.
 */
package com.letv.loginsdk.parser;

import android.text.TextUtils;

import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.utils.LogInfo;

import org.json.JSONObject;

public class UserBeanParser extends LetvNormalParser<UserBean> {

	public UserBeanParser() {
		super();
	}

	@Override
	protected UserBean parse(String data) throws Exception {
		UserBean mUserBean = new UserBean();
		// The string is parsed here directly, not through getData, so text that is not valid JSON
		// throws out of parse.
		JSONObject object = new JSONObject(data);
		mUserBean.setStatus(getInt(object, "status"));
		String sso_tk = getString(object, "sso_tk");
		mUserBean.setSsoTK(sso_tk);
		// An empty or missing token leaves the stored token unchanged.
		if (!TextUtils.isEmpty(sso_tk)) {
			PreferencesManager.getInstance().setSso_tk(sso_tk);
		}

		mUserBean.setMessage(getString(object, "message"));
		mUserBean.setErrorCode(getInt(object, "errorCode"));
		// the token itself is not written to the log
		LogInfo.log("data == " + (TextUtils.isEmpty(sso_tk) ? "" : "<hidden>"));
		if (mUserBean.getStatus() != 0) {
			// getJSONObject throws if "bean" is missing, so any nonzero status requires that
			// object to be present.
			JSONObject bean = object.getJSONObject("bean");
			mUserBean.setUid(getString(bean, "uid"));
			mUserBean.setUsername(getString(bean, "username"));
			mUserBean.setNickname(getString(bean, "nickname"));
			mUserBean.setPicture(getString(bean, "picture"));
			mUserBean.setEmail(getString(bean, "email"));
			mUserBean.setMobile(getString(bean, "mobile"));
		}

		return mUserBean;
	}
}
