/*
 * Token check response adding an sso token and the user id to the shared status fields.
 */
package model;

/**
 * token 校验应答：有效时带 uid。
 */
public class JudgeLoginResponse extends LoginResult {

	private String ssoTK;

	public String getSsoTK() {
		return ssoTK;
	}

	public void setSsoTK(String ssoTK) {
		this.ssoTK = ssoTK;
	}

	/** 用户ID */
	public String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
