/*
 * Reads the feedback reply as a DataResult with untyped data, copies errno, and returns 0 when
 * status is 1 and -1 otherwise.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.http.bean.DataResult;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 意见反馈：只看成功标志。
 */
public class UserFeedbackResponse extends BaseHttpResponse implements Serializable {

	@Override
	protected int parser(String json) {
		// The anonymous TypeToken subclass keeps the generic type that Gson needs at runtime.
		Type type = new TypeToken<DataResult<Object>>(){}.getType();
		DataResult<Object> result = new Gson().fromJson(json, type);
		errno = result.getErrno();
		return result.isSuccess() ? 0 : -1;
	}
}
