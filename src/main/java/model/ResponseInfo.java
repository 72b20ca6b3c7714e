/*
 * Mutable per-request record that RequestQueue fills while a request runs and hands to callbacks.
 */
package model;

/**
 * 一次请求的结果信息：结果码、服务器提示、原始数据与计时。
 */
public class ResponseInfo {

	/** 结果码；登录SDK的错误码（如1014 token失效）也放在这里 */
	public int code;
	/** 服务器返回的提示 */
	public String message;
	/** 原始应答 */
	public String hull;
	/** 出错时的说明 */
	public String detail;
	public String data;
	public long serverTime;
	public int requestId;
	public String requestTag;

	/**
	 * Exactly three slots; an index outside 0..2 throws, and getTimings returns the live array.
	 */
	private final String[] timings = new String[3];

	public void setTiming(int index, String value) {
		timings[index] = value;
	}

	public String[] getTimings() {
		return timings;
	}
}
