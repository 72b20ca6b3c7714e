/*
 * Base data type for every login SDK response, holding status, error code and message;
 * Serializable, so every subclass can be passed wherever Serializable is accepted.
 */
package model;

import java.io.Serializable;

/**
 * 登录SDK所有应答数据的基类（请求、解析器与登录回调都以它为界）。
 */
public class LoginResult implements Serializable {

	/**
	 * Fixed version id; changing it stops deserializing instances written with the old value.
	 */
	private static final long serialVersionUID = 1L;

	/** 应答的状态、错误码与提示（状态类应答共用；服务器时间与地区数据不带）。 */
	private int status;
	private int errorCode;
	private String message;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
