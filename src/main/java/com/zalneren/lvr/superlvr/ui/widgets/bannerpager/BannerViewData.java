/*
 * Holds one banner page: the image URL to show and an untyped payload that click handlers cast
 * back to their model. realIndex is only reached through its accessors and keeps its default of 0
 * unless set.
 */
package com.zalneren.lvr.superlvr.ui.widgets.bannerpager;

import java.io.Serializable;

public class BannerViewData implements Serializable {
	private int realIndex;

	private String imgUrl;

	private Object obj;

	public BannerViewData() {

	}

	public BannerViewData(String imgUrl, Object obj) {

		this.imgUrl = imgUrl;
		this.obj = obj;
	}

	public int getRealIndex() {
		return realIndex;
	}

	public void setRealIndex(int realIndex) {
		this.realIndex = realIndex;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

}
