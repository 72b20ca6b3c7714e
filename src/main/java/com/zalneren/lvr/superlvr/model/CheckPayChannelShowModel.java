package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

public class CheckPayChannelShowModel extends BaseModel {

	/**
	 * Starts at 0 until set. This class gives no meaning to any value.
	 */
	int status;
	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}
}
