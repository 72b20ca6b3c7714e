/*
 * Parses one page of search results, read as a DataResult wrapping PagedData of VideoModel. On
 * success the page is kept for getModel and parser returns 0, otherwise -1.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.model.VideoModel;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.zalneren.lvr.superlvr.http.bean.DataResult;
import com.zalneren.lvr.superlvr.http.bean.PagedData;

public class SearchResultResponse extends BaseHttpResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until a successful parse, and unchanged by a failed one.
	 */
	PagedData<VideoModel> datas = null;


	public PagedData<VideoModel> getModel() {
		return datas;
	}


	@Override
	protected int parser(String json) {

		Type type = new TypeToken<DataResult<PagedData<VideoModel>>>(){}.getType();
		Gson g = new Gson();
		DataResult<PagedData<VideoModel>> result = g.fromJson(json, type);


		if (result.isSuccess()) {
			datas = result.getData();
			return 0;
		}

        return -1;
	}
}
