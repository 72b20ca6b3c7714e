/*
 * Parses a list of DebrisItemModel entries from a ListResult. On success the list is kept for
 * getDatas and parser returns 0; otherwise it returns -1, and datas keeps its earlier value, which
 * is null on a fresh object.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import com.zalneren.lvr.superlvr.http.bean.ListResult;

public class DebrisListResponse extends BaseHttpResponse implements Serializable {

	List<DebrisItemModel> datas = null;

	public DebrisListResponse() {
		super();
	}

	public List<DebrisItemModel> getDatas() {
		return datas;
	}

	@Override
	protected int parser(String json) {
		Type type = new TypeToken<ListResult<DebrisItemModel>>(){}.getType();
		Gson g = new Gson();
		
		ListResult<DebrisItemModel> result = g.fromJson(json, type);
		
		if (result.isSuccess()) {
			datas = result.getData();
			return 0;
		}
        
        return -1;
	}
}
