/*
 * Turns a JSON reply into one video's details. Gson decodes the DataResult envelope, and model is
 * set, with 0 returned, only when isSuccess holds; otherwise parser returns -1.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.http.bean.DataResult;
import com.zalneren.lvr.superlvr.model.VideoModel;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 视频详情。
 */
public class VideoDetailResponse extends BaseHttpResponse implements Serializable {

	VideoModel model;

	public VideoModel getModel() {
		return model;
	}

	@Override
	protected int parser(String json) {
		Type type = new TypeToken<DataResult<VideoModel>>(){}.getType();
		DataResult<VideoModel> result = new Gson().fromJson(json, type);
		// errno is copied before the success check, so callers can read it after a failed parse
		// too.
		errno = result.getErrno();
		if (result.isSuccess()) {
			model = result.getData();
			return 0;
		}
		return -1;
	}
}
