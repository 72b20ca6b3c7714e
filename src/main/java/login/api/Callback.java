/*
 * Single-method callback that receives a result as an untyped Object.
 */
package login.api;

/**
 * 回调
 */
public interface Callback {
	public void onResult(Object o);
}
