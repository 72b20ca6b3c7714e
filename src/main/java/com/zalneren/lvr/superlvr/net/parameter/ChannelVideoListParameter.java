/*
 * Request parameters for one page of a channel's video list: channel id, page number, page size
 * and sort order.
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class ChannelVideoListParameter extends BaseParameter {

	String channelID;
	int page;
	int limit;
	String sort;
	
	public ChannelVideoListParameter(String channelID, int page, int limit,
			 String sort) {
		super();
		this.channelID = channelID;
		this.page = page;
		this.limit = limit;
		this.sort = sort;
	}

	/**
	 * channelID goes out under key "id", and the ints become decimal strings through
	 * concatenation; for example, page 2 and limit 20 become "2" and "20".
	 */
	@Override
	public void fillParams(Map<String, String> params) {
		params.put("id", channelID);
		params.put("page", page+"");
		params.put("limit", limit+"");
		params.put("sort", sort);
	}

}
