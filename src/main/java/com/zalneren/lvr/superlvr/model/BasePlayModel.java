/*
 * Plain holder for the shared playback request fields, each with an unchecked getter and setter.
 * The fields are package-private, so classes in this package can read and write them directly.
 * timestamp is a long and stays 0 until set.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

/**
 * 播放请求参数的基类：码流、时间戳、签名、随机数、用户 id 与 token。
 */
public class BasePlayModel extends BaseModel {

	String stream;
	long timestamp;
	String sig;
	String rand;
	String uid;
	String token;

	public String getStream() {
		return stream;
	}

	public void setStream(String stream) {
		this.stream = stream;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getSig() {
		return sig;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public String getRand() {
		return rand;
	}

	public void setRand(String rand) {
		this.rand = rand;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
