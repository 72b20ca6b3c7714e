/*
 * Request parameters for one page of replies under the parent comment pid.
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class SubCommentListParameter extends BaseParameter {
	String pid;
	int page;
	int limit;
	public SubCommentListParameter(String pid,int page, int limit) {
		super();
		this.pid = pid;
		this.page = page;
		this.limit = limit;
	}
	
	
	/**
	 * page and limit become decimal strings, and pid goes out unchanged.
	 */
	@Override
	public void fillParams(Map<String, String> params) {
		params.put("pid", pid);
		params.put("page", page+"");
		params.put("limit", limit+"");
	}

}
