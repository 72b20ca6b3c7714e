/*
 * Parses a reply whose data is a list of search key strings. On success the list is kept for
 * getModel and 0 is returned; otherwise parser returns -1 and keys keeps its earlier value.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import com.zalneren.lvr.superlvr.http.bean.DataResult;

public class SearchKeyResponse extends BaseHttpResponse {
	List<String> keys = null;

	public SearchKeyResponse() {
		super();
	}

	public List<String> getModel() {
		return keys;
	}

	@Override
	protected int parser(String json) {
		
		DataResult<List<String>> result1 = new DataResult<List<String>>();
		Type type = new TypeToken<DataResult<List<String>>>(){}.getType();

		Gson g1 = new Gson();
		result1 = g1.fromJson(json, type);
        
        if (result1.isSuccess()) {
			keys = result1.getData();
			return 0;
		}
        
        return -1;
	}
}
