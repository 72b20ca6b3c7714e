/*
 * Parses the reply to a bind request into a success flag, an error number and a message. parser
 * returns 0 whenever the DataResult reports success, but getSucceedStatus is true only when the
 * error number also reads as 200.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.zalneren.lvr.superlvr.http.bean.DataResult;

public class BindPwdResponse extends BaseHttpResponse implements Serializable{

	private boolean isSuccess;

	private String errorNo;
	private String errorMsg;


	public String getErrMsg(){
		return errorMsg;
	}
	public String getErrNo(){
		return errorNo;
	}
	/** http请求成功否 */
	public boolean getSucceedStatus(){
		return isSuccess;
	}
	
	@Override
	protected int parser(String json) {
		// Reset first so that a reused response never reports an earlier success.
		isSuccess = false;
		
		Type type = new TypeToken<DataResult<String>>(){}.getType();
		Gson g = new Gson();
		
		DataResult<String> result = g.fromJson(json, type);
		
		if (result.isSuccess()) {
			// The number is turned into text to compare it with "200"; the number and message are
			// stored only on this success path.
			String errno = result.getErrno()+"";
			errorNo = errno;
			errorMsg = result.getErrmsg();
			if (errno != null && errno.equals("200")) {
				isSuccess = true;
			}

			return 0;
		}
		return -1;
	}
}
