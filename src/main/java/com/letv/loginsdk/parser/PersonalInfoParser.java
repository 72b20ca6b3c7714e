/*
 * Maps a user's profile JSON object onto a PersonalInfoBean through the base class getString and
 * getInt helpers. Only parse is overridden, so reading and unwrapping the response text come from
 * LetvMasterParser.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.PersonalInfoBean;

import org.json.JSONObject;

/**
 * parser 获取用户个人信息 
 *@ClassName: PersonalInfoParser
 * 
 *@PackageName: com.letv.loginsdk.parser
 * 
 */
public class PersonalInfoParser extends LetvMasterParser<PersonalInfoBean> {

	@Override
	protected PersonalInfoBean parse(JSONObject data) throws Exception {
		PersonalInfoBean mPersonalInfoBean = new PersonalInfoBean();
		mPersonalInfoBean.setUid(getString(data, "uid"));
		mPersonalInfoBean.setUsername(getString(data, "username"));
		// Status, gender and qq are read as ints. The remaining profile fields, including the
		// contact and location fields, are read as strings.
		mPersonalInfoBean.setStatus(getInt(data, "status"));
		mPersonalInfoBean.setGender(getInt(data, "gender"));
		mPersonalInfoBean.setQq(getInt(data, "qq"));
		mPersonalInfoBean.setBirthday(getString(data, "birthday"));
		mPersonalInfoBean.setNickname(getString(data, "nickname"));
		mPersonalInfoBean.setEmail(getString(data, "email"));
		mPersonalInfoBean.setMobile(getString(data, "mobile"));
		mPersonalInfoBean.setProvince(getString(data, "province"));
		mPersonalInfoBean.setCity(getString(data, "city"));
		mPersonalInfoBean.setPicture(getString(data, "picture"));
		return mPersonalInfoBean;
	}
}
