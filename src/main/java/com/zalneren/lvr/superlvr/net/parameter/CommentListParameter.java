/*
 * Request parameters for one page of comments on a video, given by id, page number and page size.
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class CommentListParameter extends BaseParameter {

	String id;
	int page;
	int limit;
	public CommentListParameter(String id,int page, int limit) {
		super();
		this.id = id;
		this.page = page;
		this.limit = limit;
	}
	
	
	/**
	 * The id field is sent under key "vid", and page and limit are turned into decimal strings.
	 */
	@Override
	public void fillParams(Map<String, String> params) {
		params.put("vid", id);
		params.put("page", page+"");
		params.put("limit", limit+"");
	}

}
