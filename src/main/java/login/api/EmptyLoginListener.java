/*
 * No-op LoginListener whose three methods do nothing, for subclasses to override selectively.
 */
package login.api;

public class EmptyLoginListener implements LoginListener {

	@Override
	public void onFailure(String msg) {
	}

	@Override
	public void onSuccess(String token, String account) {
	}

	@Override
	public void onStatus(boolean needCaptcha) {
	}

}
