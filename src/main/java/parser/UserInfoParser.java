/*
 * Copies the user profile fields out of bean into a UserInfo, taking status, errorCode and message
 * from the top level.
 */
package parser;

import model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息应答（getUserByID）
 */
public class UserInfoParser extends BeanParser<UserInfo> {

	@Override
	protected UserInfo parse(JSONObject object) throws JSONException {
		UserInfo info = new UserInfo();
		info.setStatus(getInt(object, "status"));
		info.setErrorCode(getInt(object, "errorCode"));
		info.setMessage(getString(object, "message"));
		// Unlike the update and send-code parsers, this one requires bean: without it, the
		// JSONException becomes JsonCanNotParseException in the base parse.
		JSONObject bean = object.getJSONObject("bean");
		info.setUid(getString(bean, "uid"));
		info.setUsername(getString(bean, "username"));
		// gender is read as a number, so a missing value becomes 0. Every other profile field is a
		// string that becomes empty when missing or null.
		info.setGender(getInt(bean, "gender"));
		info.setQq(getString(bean, "qq"));
		info.setBirthday(getString(bean, "birthday"));
		info.setNickname(getString(bean, "nickname"));
		info.setEmail(getString(bean, "email"));
		info.setMobile(getString(bean, "mobile"));
		info.setProvince(getString(bean, "province"));
		info.setCity(getString(bean, "city"));
		info.setAddress(getString(bean, "address"));
		info.setPicture(getString(bean, "picture"));
		info.setPicture200x200(getString(bean, "picture200x200"));
		info.setPicture70x70(getString(bean, "picture70x70"));
		info.setPicture50x50(getString(bean, "picture50x50"));
		return info;
	}
}
