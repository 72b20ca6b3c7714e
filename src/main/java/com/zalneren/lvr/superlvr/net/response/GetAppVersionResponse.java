/*
 * Parses an app version reply and always returns 0, with no success test. The BaseVersionModel in
 * the body is kept and given the wrapper's status. getStatus reads this object's own status field,
 * which parser does not set, so the reply's status is found on the model.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.model.BaseVersionModel;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.zalneren.lvr.superlvr.http.bean.DataResult;

public class GetAppVersionResponse extends BaseHttpResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final List<String> REQ_LITE = new ArrayList<String>();
	
	public long time;
	public int status;

	BaseVersionModel datas = null;

	public int getStatus() {
		return status;
	}

	public BaseVersionModel getModel() {
		return datas;
	}


	@Override
	protected int parser(String json) {
		Type type = new TypeToken<DataResult<BaseVersionModel>>(){}.getType();
		Gson g = new Gson();
		DataResult<BaseVersionModel> result = g.fromJson(json, type);

		// The reply must carry a data object, since setStatus is called on it with no null check.
		datas = result.getData();
		datas.setStatus(result.getStatus());
		return 0;
	}
}
