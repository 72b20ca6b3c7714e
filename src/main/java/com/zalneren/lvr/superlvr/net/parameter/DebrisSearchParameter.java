/*
 * Request parameters with no inputs that always put the fixed value "34" under key "id".
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class DebrisSearchParameter extends BaseParameter {
	
	@Override
	public void fillParams(Map<String, String> params) {
		params.put("id","34");
	}

}
