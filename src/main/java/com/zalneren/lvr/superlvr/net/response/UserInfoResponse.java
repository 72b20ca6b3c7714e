/*
 * Parses the token check reply. On status 1 it stores the data as model and returns 0; otherwise
 * it leaves model unchanged and returns -1. errno is copied in both cases, so BaseRequest can
 * report it.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.http.bean.DataResult;
import com.zalneren.lvr.superlvr.model.UserInfoModel;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * SSO token 校验：成功时返回用户信息。
 */
public class UserInfoResponse extends BaseHttpResponse implements Serializable {

	UserInfoModel model;

	public UserInfoModel getModel() {
		return model;
	}

	@Override
	protected int parser(String json) {
		Type type = new TypeToken<DataResult<UserInfoModel>>(){}.getType();
		// Malformed JSON makes Gson throw a runtime exception, which BaseRequest reports as error
		// type -1.
		DataResult<UserInfoModel> result = new Gson().fromJson(json, type);
		errno = result.getErrno();
		if (result.isSuccess()) {
			// Can be null even on success, if the reply has no data key.
			model = result.getData();
			return 0;
		}
		return -1;
	}
}
