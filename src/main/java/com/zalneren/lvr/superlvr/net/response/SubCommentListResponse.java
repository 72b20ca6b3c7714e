/*
 * Parses one page of CommentsModel entries, read as a DataResult wrapping PagedData, the same
 * shape as the comment list reply. The page is kept for getModel, and 0 is returned, only on
 * success; otherwise parser returns -1 and model stays as before.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.model.CommentsModel;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.zalneren.lvr.superlvr.http.bean.DataResult;
import com.zalneren.lvr.superlvr.http.bean.PagedData;

public class SubCommentListResponse extends BaseHttpResponse implements Serializable {
	PagedData<CommentsModel> model = null;

	public PagedData<CommentsModel> getModel() {
		return model;
	}

	@Override
	protected int parser(String json) {
		Type type = new TypeToken<DataResult<PagedData<CommentsModel>>>(){}.getType();
		Gson g = new Gson();
		DataResult<PagedData<CommentsModel>> result = g.fromJson(json, type);
		
		if (result.isSuccess()) {
			model = result.getData();
			return 0;
		}
		return -1;
	}
}
