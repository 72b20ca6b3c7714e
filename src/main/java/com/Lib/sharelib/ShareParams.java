/*
 * Plain holder of the six strings that ShareHelper.share copies into the share panel. The
 * constructor stores each argument as given, without checks, so any field may be null or empty.
 */
package com.Lib.sharelib;

public class ShareParams {
	/** 标题 */
	public String title;
	/** 标题的网络链接 */
	public String titleUrl;
	/** 分享文本 */
	public String text;;
	/** 分享链接 */
	public String url;
	/** 本地图片路径 */
	public String imagePath;
	/** 分享网络图片的地址 */
	public String imageUrl;

	public ShareParams(String title, String titleUrl, String text, String url,
			String imagePath, String imageUrl) {
		super();
		this.title = title;
		this.titleUrl = titleUrl;
		this.url = url;
		this.imagePath = imagePath;
		this.text = text;
		this.imageUrl = imageUrl;
	}
}
