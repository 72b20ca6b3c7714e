/*
 * Parses a course channel list, read as a DataResult of ChannelListModel entries, the same shape
 * as the channel list reply. On success the list is kept for getModel and 0 is returned.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.model.ChannelListModel;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.zalneren.lvr.superlvr.http.bean.DataResult;

public class CourseChannelListResponse extends BaseHttpResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final List<String> REQ_LITE = new ArrayList<String>();
	
	public long time;

	/**
	 * Stays null until a successful parse; on failure parser returns -1 and leaves it as before.
	 */
	List<ChannelListModel> datas = null;


	public List<ChannelListModel> getModel() {
		return datas;
	}


	@Override
	protected int parser(String json) {
		Type type = new TypeToken<DataResult<List<ChannelListModel>>>(){}.getType();
		Gson g = new Gson();
		DataResult<List<ChannelListModel>> result = g.fromJson(json, type);

		if (result.isSuccess()) {
			
			datas = result.getData();
			return 0;
		}

		return -1;
	}
}
