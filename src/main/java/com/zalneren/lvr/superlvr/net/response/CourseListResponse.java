/*
 * Parses a course list read as a ListResult of CoursesItem rather than a DataResult. On success it
 * keeps the data for getDatas and returns 0; on failure it returns -1 and leaves datas unchanged.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.model.CoursesItem;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import com.zalneren.lvr.superlvr.http.bean.ListResult;

public class CourseListResponse extends BaseHttpResponse implements Serializable {

	List<CoursesItem> datas = null;

	@Override
	protected int parser(String json) {
		Type type = new TypeToken<ListResult<CoursesItem>>(){}.getType();
		Gson g = new Gson();
		
		ListResult<CoursesItem> result = g.fromJson(json, type);

		if (result.isSuccess()) {
			datas = result.getData();
			return 0;
		}
        
        return -1;
	}

	public List<CoursesItem> getDatas() {
		return datas;
	}
}
