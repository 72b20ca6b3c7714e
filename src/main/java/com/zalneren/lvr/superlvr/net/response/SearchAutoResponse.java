/*
 * Parses search suggestions as a list of SearchAutoModel and always returns 0. The raw JSON goes
 * to the error log first, and the list is kept whether or not the result reports success, so
 * getModel can return null.
 */
package com.zalneren.lvr.superlvr.net.response;

import android.util.Log;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.model.SearchAutoModel;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.zalneren.lvr.superlvr.http.bean.DataResult;

public class SearchAutoResponse  extends BaseHttpResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final List<String> REQ_LITE = new ArrayList<String>();

	List<SearchAutoModel> datas ;


	public List<SearchAutoModel> getModel() {
		return datas;
	}


	@Override
	protected int parser(String json) {
		// Logged before parsing, so the body appears in the log even if Gson then throws.
		Log.e("response",json);
		Type type = new TypeToken<DataResult<List<SearchAutoModel>>>(){}.getType();
		Gson g = new Gson();
		DataResult<List<SearchAutoModel>> result = g.fromJson(json, type);

		datas = result.getData();
		return 0;
	}
}
