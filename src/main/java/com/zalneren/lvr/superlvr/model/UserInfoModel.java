/*
 * Logged-in user record that UserInfoResponse fills from the data part of the token check reply.
 * All four fields are strings with unchecked getters and setters.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

/**
 * 登录用户：id、昵称、头像与 SSO token。
 */
public class UserInfoModel extends BaseModel {

	String id;
	String name;
	String imgurl;
	String ssoTK;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getSsoTK() {
		return ssoTK;
	}

	public void setSsoTK(String ssoTK) {
		this.ssoTK = ssoTK;
	}
}
