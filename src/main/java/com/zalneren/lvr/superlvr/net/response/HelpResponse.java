/*
 * Parses a help reply whose data is a single string. On success the string is kept for getModel
 * and 0 is returned, otherwise -1; the parsed result and each outcome are written to the Android
 * info log.
 */
package com.zalneren.lvr.superlvr.net.response;

import android.util.Log;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import com.zalneren.lvr.superlvr.http.bean.DataResult;

public class HelpResponse extends BaseHttpResponse {
	String model = null;

	public HelpResponse() {
		super();
	}

	public String getModel() {
		return model;
	}

	@Override
	protected int parser(String json) {
		DataResult<String> result2 = new DataResult<String>();
		
		Type type = new TypeToken<DataResult<String>>(){}.getType();
		Gson g2 = new Gson();
		result2 = g2.fromJson(json, type);
		Log.i("用戶帮助", result2.toString());
		
		if (result2.isSuccess()) {
			model = result2.getData();
			Log.i("用戶帮助成功", result2.getStatus()+model);
			return 0;
		}else{
			// model is logged here without being set, so it shows null or an earlier value.
			Log.i("用户帮助失败", result2.getStatus()+model);
		}
        
        return -1;
	}
}
