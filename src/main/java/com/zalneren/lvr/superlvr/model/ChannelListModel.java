/*
 * Channel entry with public fields. url and resId have no accessors, and resId stays 0 until
 * something assigns a built-in image.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

/**
 * 频道：有 url 时显示网络图标，否则按 icon 取内置图片 resId。
 */
public class ChannelListModel extends BaseModel {

	public String id;
	public String name;
	public String icon;
	public String url;
	public int resId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}
}
