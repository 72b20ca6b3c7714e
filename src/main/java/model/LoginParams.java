/*
 * Mutable holder of location and cell values attached to a login.
 */
package model;

/**
 * 登录时附带的位置与基站信息（未定位时为0）。
 */
public class LoginParams {

	public double longitude;
	public double latitude;
	public int cid;
	public int lac;
}
