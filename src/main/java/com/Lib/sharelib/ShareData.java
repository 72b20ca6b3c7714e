/*
 * Plain holder for the text fields that ShareTools.Share copies into a share; the image path and
 * the image URL may each be empty.
 */
package com.Lib.sharelib;

public class ShareData {

	public String title;
	public String content;
	public String titleUrl;
	public String imagePath;
	public String imageurl;
	public String contentUrl;

	/**
	 * Parameter order differs from field order: title, titleUrl, content, contentUrl, imagePath,
	 * imageurl.
	 */
	public ShareData(String title, String titleUrl, String content, String contentUrl, String imagePath, String imageurl) {
		this.title = title;
		this.titleUrl = titleUrl;
		this.contentUrl = contentUrl;
		this.imagePath = imagePath;
		this.content = content;
		this.imageurl = imageurl;
	}
}
