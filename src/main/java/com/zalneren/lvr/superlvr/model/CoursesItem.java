/*
 * Holds one named group of course categories: a type string plus its list of CourseBean entries.
 * Both fields start null until they are set.
 */
package com.zalneren.lvr.superlvr.model;

import java.util.List;

/**
 * 用来专门存储头部课堂页各个分组的通用信息，该类的存在主要是为了使课堂列表
 * 页能展示二级分组信息
 */
public class CoursesItem {
	
	public String type;
	
	public List<CourseBean> data;
	
	public CoursesItem(int i) {
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<CourseBean> getCourseItems() {
		return data;
	}

	public void setCourseItems(List<CourseBean> courses) {
		this.data = courses;
	}

	/**
	 * CourseBean is a non-static inner class, so each instance needs an enclosing CoursesItem to
	 * be created.
	 */
	public class CourseBean {
		
		public String icon;
		
		//id
		public String id;
		
		//课堂类别名称
		public String name;
	}
	
}
