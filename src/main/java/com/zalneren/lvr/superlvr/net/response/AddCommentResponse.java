/*
 * Parses the reply to posting a comment, read by Gson as a DataResult holding a CommentsModel.
 * parser returns 0 and keeps the model on success, -2 when the error number is 10007, and -1 on
 * any other failure.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.model.CommentsModel;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.zalneren.lvr.superlvr.http.bean.DataResult;

public class AddCommentResponse extends BaseHttpResponse implements Serializable {
	CommentsModel model;

	public CommentsModel getModel() {
		return model;
	}


	@Override
	protected int parser(String json) {
		Type type = new TypeToken<DataResult<CommentsModel>>(){}.getType();
		Gson g = new Gson();
		DataResult<CommentsModel> result = g.fromJson(json, type);
		// Copied before the success test, so the inherited errno holds the server's number on
		// failure too.
		errno = result.getErrno();
		if (result.isSuccess()) {
			model = result.getData();
			return 0;
		}
		if (result.getErrno() == 10007) {
			return -2;
		}

		return -1;
	}
}
