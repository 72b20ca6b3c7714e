/*
 * Comment entry whose sub field nests further comments of this same type inside a PagedData page,
 * so replies reuse this class and can nest again. state and create_time are kept as raw strings,
 * and state has no setter.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

import com.zalneren.lvr.superlvr.http.bean.PagedData;

/**
 * 评论：state 为 "0" 表示待审核；sub 为第一页回复。
 */
public class CommentsModel extends BaseModel {

	String id;
	String user_name;
	String icon;
	String content;
	String create_time;
	String state;
	String url;
	/**
	 * Null when the JSON has no sub key. Its items are CommentsModel objects, each with its own
	 * sub.
	 */
	PagedData<CommentsModel> sub;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getState() {
		return state;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public PagedData<CommentsModel> getSub() {
		return sub;
	}

	public void setSub(PagedData<CommentsModel> sub) {
		this.sub = sub;
	}
}
