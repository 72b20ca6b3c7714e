/*
 * Request parameters asking whether a user has praised a video, sending vid and user_id.
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class IsPraiseParameter extends BaseParameter {

	String vid;
	String user_id;
	
	public IsPraiseParameter(String vid, String user_id) {
		super();
		this.vid = vid;
		this.user_id = user_id;
	}

	@Override
	public void fillParams(Map<String, String> params) {
		params.put("vid", vid);
		params.put("user_id", user_id);
	}

}
