/*
 * Holds where a video item leads when opened: a type string and a data string. Its equals overload
 * compares both fields.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

public class VideoRedirectModel extends BaseModel {

	
	/**
	 * These are the known type values. The setters and public fields accept any string.
	 */
	public final static String TYPE_WEB = "web";
	public final static String TYPE_DETAIL = "detail";
	public final static String TYPE_TOPIC = "topic";
	
	public String type;
	public String data;
	
	
	
	
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}
	
	
	/**
	 * Compares type, then data. Two nulls count as equal, and null against a value counts as
	 * different. VideoModel.equals reaches this overload because getRedirect() is typed
	 * VideoRedirectModel. The argument b must not be null.
	 */
	public boolean equals(VideoRedirectModel b){
		boolean res = true;
		if(getType() == null && b.getType() != null){
			res = false;
		}else if(getType() != null && b.getType() == null){
			res = false;
		}else if(getType() != null && b.getType() != null && !getType().equals(b.getType())){
			res = false;
		}else if(getData() == null && b.getData() != null){
			res = false;
		}else if(getData() != null && b.getData() == null){
			res = false;
		}else if(getData() != null && b.getData() != null && !getData().equals(b.getData())){
			res = false;
		}
		return res;
	}
}
