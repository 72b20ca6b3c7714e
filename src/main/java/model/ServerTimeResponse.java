/*
 * Server time response holding one long value, zero until set.
 */
package model;

/**
 * 服务器时间应答：秒。
 */
public class ServerTimeResponse extends LoginResult {

	private long stime;

	public long getStime() {
		return stime;
	}

	public void setStime(long stime) {
		this.stime = stime;
	}


}
