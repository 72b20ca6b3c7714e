/*
 * Turns a JSON reply into the related-video list. parser decodes the DataResult envelope with Gson
 * and records its errno; it stores the data and returns 0 only on success, otherwise -1.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.http.bean.DataResult;
import com.zalneren.lvr.superlvr.model.VideoDetailListModel;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 相关视频列表。
 */
public class VideoDetailListResponse extends BaseHttpResponse implements Serializable {

	VideoDetailListModel model;

	public VideoDetailListModel getModel() {
		return model;
	}

	@Override
	protected int parser(String json) {
		// TypeToken keeps the generic argument, so Gson decodes data as a VideoDetailListModel.
		Type type = new TypeToken<DataResult<VideoDetailListModel>>(){}.getType();
		DataResult<VideoDetailListModel> result = new Gson().fromJson(json, type);
		errno = result.getErrno();
		if (result.isSuccess()) {
			model = result.getData();
			return 0;
		}
		return -1;
	}
}
