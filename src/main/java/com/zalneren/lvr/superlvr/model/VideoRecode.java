/*
 * Play record that captures the wall-clock time when it is constructed. compareTo orders records
 * by that time, so sorting a list puts the oldest first.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

/**
 * 播放记录：按创建时间排序，越晚越大。
 */
public class VideoRecode extends BaseModel implements Comparable<VideoRecode> {

	String videoId;
	String videoName;
	double currentLength;
	double totalLength;
	long createTime;
	ImageItem images;

	public VideoRecode(String videoId, String videoName, double currentLength, double totalLength, ImageItem images) {
		this.videoId = videoId;
		this.videoName = videoName;
		this.currentLength = currentLength;
		this.totalLength = totalLength;
		this.images = images;
		// Set only here, so recording the same video again produces a new object with a later
		// time.
		this.createTime = System.currentTimeMillis();
	}

	public String getVideoId() {
		return videoId;
	}

	public String getVideoName() {
		return videoName;
	}

	public double getCurrentLength() {
		return currentLength;
	}

	public double getTotalLength() {
		return totalLength;
	}

	public long getCreateTime() {
		return createTime;
	}

	public ImageItem getImages() {
		return images;
	}

	@Override
	public int compareTo(VideoRecode another) {
		// Compares explicitly instead of subtracting two longs, which could overflow. For example,
		// 100 against 200 gives -1, and equal times give 0.
		return createTime < another.createTime ? -1 : (createTime == another.createTime ? 0 : 1);
	}
}
