/*
 * Request parameters for a help lookup: the key passed to the constructor is sent unchanged under
 * "key".
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class HelpParameter extends BaseParameter {

	private String key;
	
	public HelpParameter(String key) {
		super();
		this.key = key;
	}

	@Override
	public void fillParams(Map<String, String> params) {
		params.put("key", key);
	}

}
