/*
 * Request parameters with no inputs that always put the fixed value "31" under key "id".
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class DebrisMainParameter extends BaseParameter {
	
	@Override
	public void fillParams(Map<String, String> params) {
		params.put("id","31");
	}

}
