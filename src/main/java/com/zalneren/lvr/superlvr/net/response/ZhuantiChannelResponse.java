/*
 * Decodes one page of a topic's video list. Gson reads a DataResult that wraps PagedData of
 * ZhuantiModel, and parser returns 0 with model set on success, -1 otherwise.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.http.bean.DataResult;
import com.zalneren.lvr.superlvr.http.bean.PagedData;
import com.zalneren.lvr.superlvr.model.ZhuantiModel;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 专题的视频列表 (一页)。
 */
public class ZhuantiChannelResponse extends BaseHttpResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until a successful parse; a failed parse leaves any earlier page in place.
	 */
	PagedData<ZhuantiModel> model = null;

	public PagedData<ZhuantiModel> getModel() {
		return model;
	}

	@Override
	protected int parser(String json) {
		Type type = new TypeToken<DataResult<PagedData<ZhuantiModel>>>(){}.getType();
		DataResult<PagedData<ZhuantiModel>> result = new Gson().fromJson(json, type);
		// A null result, which Gson gives for empty input, counts as failure here, and errno is
		// not copied from the envelope.
		if (result != null && result.isSuccess()) {
			model = result.getData();
			return 0;
		}
		return -1;
	}
}
