/*
 * Carries whether a phone number is already registered; false until set.
 */
package model;

/**
 * 手机号是否已注册的应答。
 */
public class CheckMobileResponse extends LoginResult {

	private boolean exists;

	public boolean getExists() {
		return exists;
	}

	public void setExists(boolean exists) {
		this.exists = exists;
	}
}
