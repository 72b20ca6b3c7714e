/*
 * Reads the reply to a praise request only for its success flag: the payload is parsed untyped and
 * not kept, and parser returns 0 on success and -1 otherwise.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.zalneren.lvr.superlvr.http.bean.DataResult;

public class AddPraiseResponse  extends BaseHttpResponse implements Serializable {

	@Override
	protected int parser(String json) {
		Type type = new TypeToken<DataResult<Object>>(){}.getType();
		Gson g = new Gson();
		DataResult<Object> result = g.fromJson(json, type);
		if (result.isSuccess())
			return 0;

		return -1;
	}
}
