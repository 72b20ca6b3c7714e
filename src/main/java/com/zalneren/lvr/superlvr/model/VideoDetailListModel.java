/*
 * Wrapper whose data list holds nested DataBean entries with a content id, title, images and the
 * int vv. Every field is read-only.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

import java.util.List;

/**
 * 相关视频列表。
 */
public class VideoDetailListModel extends BaseModel {

	List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean extends BaseModel {
		String contentId;
		String title;
		ImageItem images;
		int vv;

		public String getContentId() {
			return contentId;
		}

		public String getTitle() {
			return title;
		}

		public ImageItem getImages() {
			return images;
		}

		public int getVv() {
			return vv;
		}
	}
}
