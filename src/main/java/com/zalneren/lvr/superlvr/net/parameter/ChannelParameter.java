/*
 * Parameter object for the channel request that adds no entries of its own.
 */
package com.zalneren.lvr.superlvr.net.parameter;

import com.zalneren.lvr.superlvr.http.base.BaseParameter;

import java.util.Map;

public class ChannelParameter extends BaseParameter{

	
	public ChannelParameter(){
		super();
	}
	
	/**
	 * Leaves the map untouched, so this request contributes no parameters.
	 */
	@Override
	public void fillParams(Map<String, String> params) {
		
	}

}
