/*
 * Serializable value object for one banner entry, holding an image URL, an arbitrary payload
 * object and a realIndex; neither constructor sets realIndex, so it stays 0 until setRealIndex is
 * called.
 */
package com.zalneren.lvr.superlvr.ui.widgets.bannerpager;

import java.io.Serializable;

public class BannerItem implements Serializable {

    private String imgUrl;
    private int realIndex;
    private Object obj;

    public BannerItem() {
    }

    public BannerItem(String imgUrl, Object obj) {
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
