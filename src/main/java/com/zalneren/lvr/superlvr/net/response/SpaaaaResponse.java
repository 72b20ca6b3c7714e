/*
 * Parses a DataResult whose data is a list of SpaaModel. When it reports success the list is kept
 * for getModel and 0 is returned; otherwise parser returns -1 and datas keeps its earlier value.
 */
package com.zalneren.lvr.superlvr.net.response;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.http.base.BaseHttpResponse;
import com.zalneren.lvr.superlvr.model.SpaaModel;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import com.zalneren.lvr.superlvr.http.bean.DataResult;

public class SpaaaaResponse extends BaseHttpResponse implements Serializable {
	
	List<SpaaModel> datas = null;


	public List<SpaaModel> getModel() {
		return datas;
	}


	@Override
	protected int parser(String json) {
		Type type = new TypeToken<DataResult<List<SpaaModel>>>(){}.getType();
		Gson g = new Gson();
		
		DataResult<List<SpaaModel>> result = g.fromJson(json, type);

		if (result.isSuccess()) {
			datas = result.getData();
			return 0;
		}
        
        return -1;
	}
}
