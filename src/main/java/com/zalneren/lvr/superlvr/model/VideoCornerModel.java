/*
 * Corner badge made of two strings, icon and url, each with a getter and setter; either may be
 * null.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

/**
 * 视频角标：图标名或图片地址。
 */
public class VideoCornerModel extends BaseModel {

	String icon;
	String url;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
