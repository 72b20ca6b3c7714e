/*
 * Receives login outcomes: a failure message, token and account on success, or whether a captcha
 * is needed.
 */
package login.api;

/**
 * 登陆结果监听器
 * 
 * 
 * 
 */
public interface LoginListener {
	public  void onFailure(String msg);


	public  void onSuccess(String token, String account);


	public  void onStatus(boolean needCaptcha);
}
