/*
 * Topic entry of four strings. des has only a getter, the other fields have getters and setters,
 * and nothing is validated.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

/**
 * 专题。
 */
public class SpaaModel extends BaseModel {

	String id;
	String name;
	String des;
	String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDes() {
		return des;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
