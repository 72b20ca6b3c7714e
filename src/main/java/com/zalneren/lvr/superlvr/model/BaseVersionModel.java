/*
 * Version record in which only status and url have setters. update is a string, so the "1" flag is
 * compared as text rather than as a number.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

/**
 * 最新版本：status 为 1 表示有效，update 为 "1" 表示强制升级。
 */
public class BaseVersionModel extends BaseModel {

	int status;
	String update;
	String upgrade;
	String url;
	String versionName;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUpdate() {
		return update;
	}

	public String getUpgrade() {
		return upgrade;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersionName() {
		return versionName;
	}

}
