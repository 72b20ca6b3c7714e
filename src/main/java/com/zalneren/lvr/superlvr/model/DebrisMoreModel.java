/*
 * Holds the target of a block's "more" link: a display name, a type string and a data string. Its
 * equals overload compares all three fields.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

public class DebrisMoreModel extends BaseModel {

	
	/**
	 * These are the known values of type. Nothing in this class checks that type is one of them.
	 */
	public final static String TYPE_WEB = "web";
	public final static String TYPE_DETAIL = "detail";
	public final static String TYPE_TOPIC = "topic";
	public final static String TYPE_CHANNEL = "channel";
	
	String name;
	String type;
	String data;
	
	
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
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
	 * Compares name, then type, then data. Two nulls count as equal, and null against a value
	 * counts as different. The first mismatch sets res to false and skips the remaining checks.
	 * DebrisItemModel.equals reaches this overload because getMore() is typed DebrisMoreModel. The
	 * argument b must not be null.
	 */
	public boolean equals(DebrisMoreModel b){
		boolean res = true;
		if(getName()==null && b.getName() != null){
			res = false;
		}else if(getName()!=null && b.getName() == null){
			res = false;
		}else if(getName()!= null && b.getName() != null && !getName().equals(b.getName())){
			res = false;
		}else if(getType() == null && b.getType() != null){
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
