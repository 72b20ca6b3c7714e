/*
 * Request parameters for a praise action: fillParams sends the stored vid and user_id under keys
 * of the same names.
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class AddPraiseParameter extends BaseParameter {

	String vid;
	String user_id;
	
	public AddPraiseParameter(String vid, String user_id) {
		super();
		this.vid = vid;
		this.user_id = user_id;
	}

	/**
	 * Uses the same two keys as IsPraiseParameter.
	 */
	@Override
	public void fillParams(Map<String, String> params) {
		params.put("vid", vid);
		params.put("user_id", user_id);
	}

}
