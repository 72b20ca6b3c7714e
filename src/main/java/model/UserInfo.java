/*
 * Profile data for one user, adding identity, contact, location and picture fields to the shared
 * status fields. Each field has one plain getter and setter with no conversion, so values keep
 * whatever form the parser stored. String fields stay null and gender stays 0 until set.
 */
package model;

/**
 * 用户信息（getUserByID）。
 */
public class UserInfo extends LoginResult {

	private String uid;
	private String username;
	/**
	 * Stored as a bare int; this class gives its values no meaning.
	 */
	private int gender;
	private String qq;
	/**
	 * Kept as a string; no date parsing or format check happens here.
	 */
	private String birthday;
	private String nickname;
	private String email;
	private String mobile;
	/**
	 * Province and city are plain strings with no link to AreaData entries.
	 */
	private String province;
	private String city;
	private String address;
	/**
	 * Default picture address, followed by the same picture at 200, 70 and 50 pixel sizes.
	 */
	private String picture;
	private String picture200x200;
	private String picture70x70;
	private String picture50x50;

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

	/**
	 * Returns 0 if setGender was never called.
	 */
	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	/**
	 * Returns the string exactly as stored, possibly null.
	 */
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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
}
