/*
 * Parses playback details into a PlayInfo and always reports success. No success test is made, the
 * inherited ret is set to 0 along with the return value, and the play URL is written to the info
 * log.
 */
package com.zalneren.lvr.superlvr.net.response;

import android.util.Log;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.zalneren.lvr.superlvr.http.bean.DataResult;

import app.playback.PlayInfo;

public class PlayResponse extends BaseHttpResponse implements Serializable {
	public static final List<String> REQ_LITE = new ArrayList<String>();
	
	public long time;
	PlayInfo mModel = null;

	public PlayInfo getModel() {
		return mModel;
	}


	@Override
	protected int parser(String json) {
		Type type = new TypeToken<DataResult<PlayInfo>>(){}.getType();
		Gson g = new Gson();
		DataResult<PlayInfo> result = g.fromJson(json, type);

		// The reply must carry data, because getPlayUrl is called on it right away.
		mModel = result.getData();
		Log.i("PlayResponse","url:"+mModel.getPlayUrl());
		ret = 0;
		return 0;
	}
}
