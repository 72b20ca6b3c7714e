/*
 * No-op CaptchaListener. fetchCaptcha takes this type, so callers pass it or a subclass that
 * overrides only the events they handle.
 */
package login.api;

import android.graphics.Bitmap;

public class EmptyCaptchaListener implements CaptchaListener {

	@Override
	public void onCaptchaError(String msg) {
	}

	@Override
	public void onCaptchaLoaded(Bitmap bitmap, String cookie) {
	}

	@Override
	public void onCaptchaCleared() {

	}

}
