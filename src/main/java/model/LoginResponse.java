/*
 * Login response data: on top of the shared status fields it holds the sso token and the user
 * profile, including the default picture address and the same picture in three fixed sizes. Every
 * field is a private string with one plain getter and setter and stays null until a parser fills
 * it.
 */
package model;

/**
 * 登录应答：状态、错误码、提示，登录成功时带用户信息与 sso_tk。
 */
public class LoginResponse extends LoginResult {

	/**
	 * Token returned with the login; null unless the parser sets it.
	 */
	private String ssoTK;
	private String uid;
	private String username;
	private String nickname;
	private String picture;
	/**
	 * Sized picture addresses, kept next to the default picture address, each set independently.
	 */
	private String picture200x200;
	private String picture70x70;
	private String picture50x50;
	/**
	 * Contact fields are stored as given, with no format check here.
	 */
	private String email;
	private String mobile;

	public String getSsoTK() {
		return ssoTK;
	}

	public void setSsoTK(String ssoTK) {
		this.ssoTK = ssoTK;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPicture200x200() {
		return picture200x200;
	}

	public void setPicture200x200(String picture200x200) {
		this.picture200x200 = picture200x200;
	}

	public String getPicture70x70() {
		return picture70x70;
	}

	public void setPicture70x70(String picture70x70) {
		this.picture70x70 = picture70x70;
	}

	public String getPicture50x50() {
		return picture50x50;
	}

	public void setPicture50x50(String picture50x50) {
		this.picture50x50 = picture50x50;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
