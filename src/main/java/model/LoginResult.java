package model;

import java.io.Serializable;

/**
 * 登录SDK所有应答数据的基类（请求、解析器与登录回调都以它为界）。
 */
public class LoginResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
