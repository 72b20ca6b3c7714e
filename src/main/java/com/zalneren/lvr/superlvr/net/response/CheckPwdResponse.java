/*
 * Checks a password reply for success only: the list of CardKeyModel in the body is parsed but not
 * kept. parser returns 0 when the DataResult reports success, and getSucceedStatus is true only if
 * the error number also reads as 200.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.model.CardKeyModel;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import com.zalneren.lvr.superlvr.http.bean.DataResult;

public class CheckPwdResponse extends BaseHttpResponse implements Serializable{

	private boolean isSuccess;

	/** http请求成功否 */
	public boolean getSucceedStatus(){
		return isSuccess;
	}
	
	@Override
	protected int parser(String json) {
		// Cleared first so that a reused object cannot keep an earlier true.
		isSuccess = false;
		
		Type type = new TypeToken<DataResult<List<CardKeyModel>>>(){}.getType();
		Gson g = new Gson();
		
		DataResult<List<CardKeyModel>> result = g.fromJson(json, type);
		
		if (result.isSuccess()) {
			String errno = result.getErrno()+"";
			if (errno != null && errno.equals("200")) {
				isSuccess = true;
			}

			return 0;
		}
		return -1;
	}
}
