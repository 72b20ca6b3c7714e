package login.api;

import android.graphics.Bitmap;

/**
 * 验证码
 * 
 * 
 * 
 */
public interface CaptchaListener {

	/**
	 * AccountApi calls onCaptchaLoaded with a non-null bitmap, and the cookie is the captchaId
	 * value or null. A failed image load goes to onCaptchaError.
	 */
	public  void onCaptchaCleared();

	/**
	 * 获取验证码
	 * 
	 * @param bitmap
	 */
	public  void onCaptchaLoaded(Bitmap bitmap, String cookie);

	/**
	 * 获取验证码出错
	 * 
	 * @param error
	 */
	public  void onCaptchaError(String error);


}
