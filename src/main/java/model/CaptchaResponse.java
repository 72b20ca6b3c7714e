/*
 * Captcha response carrying only the image address besides the shared status fields.
 */
package model;

/**
 * 验证码应答：图片地址。
 */
public class CaptchaResponse extends LoginResult {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
