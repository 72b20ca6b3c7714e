/*
 * One suggestion term, holding only its name with a getter and setter.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

/**
 * 搜索联想词。
 */
public class SearchAutoModel extends BaseModel {

	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
