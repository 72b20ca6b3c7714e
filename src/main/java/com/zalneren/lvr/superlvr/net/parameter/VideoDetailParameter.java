/*
 * Request parameters for a video's details: the given id is sent under key "id".
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class VideoDetailParameter extends BaseParameter {

	String id;
	public VideoDetailParameter(String id) {
		super();
		this.id = id;
	}  

	@Override
	public void fillParams(Map<String, String> params) {
		params.put("id", id);
	}

}
