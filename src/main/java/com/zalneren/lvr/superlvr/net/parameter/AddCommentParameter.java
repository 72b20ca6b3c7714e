/*
 * Request parameters for posting a comment. The constructor stores pid, vid, user id, user name
 * and content, and fillParams copies each value into the request map under its own key.
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class AddCommentParameter extends BaseParameter {

	String vid;
	String pid;
	String user_id;
	String user_name;
	String content;
	
	
	
	/**
	 * pid comes before vid here, so passing the two ids in swapped order sends each one under the
	 * other's key without any error.
	 */
	public AddCommentParameter(String pid,String vid, String user_id,
			String user_name, String content) {
		super();
		this.pid = pid;
		this.vid = vid;
		this.user_id = user_id;
		this.user_name = user_name;
		this.content = content;
	}



	/**
	 * Values are put exactly as given, with no null or empty check.
	 */
	@Override
	public void fillParams(Map<String, String> params) {
		params.put("pid", pid);
		params.put("vid", vid);
		params.put("user_id", user_id);
		params.put("user_name", user_name);
		params.put("content", content);
	}

}
