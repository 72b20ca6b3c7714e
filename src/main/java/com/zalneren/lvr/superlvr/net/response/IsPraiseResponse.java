/*
 * Reads whether the item is praised from a DataResult whose data is a string. A failed result
 * returns -1 and leaves the flag unchanged.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.zalneren.lvr.superlvr.http.bean.DataResult;

public class IsPraiseResponse extends BaseHttpResponse implements Serializable {
	boolean isPraise;

	public boolean isPraise() {
		return isPraise;
	}


	@Override
	protected int parser(String json) {
		Type type = new TypeToken<DataResult<String>>(){}.getType();
		Gson g = new Gson();
		DataResult<String> result = g.fromJson(json, type);
		
		if (result.isSuccess()) {
			String data = result.getData();
			// Only the exact string "0" means not praised; "1", any other text or a missing value
			// all set isPraise to true.
			if (data != null && data.equals("0")) {
				this.isPraise = false;
			}else {
				this.isPraise = true;
			}
			return 0;
		}

		return -1;
	}
}
