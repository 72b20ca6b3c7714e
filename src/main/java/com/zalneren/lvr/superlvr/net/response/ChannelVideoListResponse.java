/*
 * Parses one page of videos, read as a DataResult wrapping PagedData of VideoModel. The page is
 * kept for getModel, and 0 is returned, only when the result reports success; otherwise parser
 * returns -1.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.model.VideoModel;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.zalneren.lvr.superlvr.http.bean.DataResult;
import com.zalneren.lvr.superlvr.http.bean.PagedData;

public class ChannelVideoListResponse extends BaseHttpResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final List<String> REQ_LITE = new ArrayList<String>();
	
	public long time;

	PagedData<VideoModel> model = null;


	public PagedData<VideoModel> getModel() {
		return model;
	}


	@Override
	protected int parser(String json) {
		Type type = new TypeToken<DataResult<PagedData<VideoModel>>>(){}.getType();
		Gson g = new Gson();
		
		DataResult<PagedData<VideoModel>> result = g.fromJson(json, type);

		// Gson's fromJson returns null for an empty body, so this test turns that case into -1
		// instead of an exception.
		if (result != null && result.isSuccess()) {

			model = result.getData();
			return 0;
		}

        return -1;
	}
}
