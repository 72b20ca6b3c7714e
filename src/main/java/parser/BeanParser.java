/*
 * Handles replies whose payload sits under bean: parse(JSONObject) takes that object and hands its
 * text to parseData, which maps it onto the class set with setDataClass.
 */
package parser;

import com.letv.loginsdk.network.volley.exception.DataIsNullException;

import model.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应答为 {"status", "errorCode", "message", "bean":{...}}：按数据类解析 bean
 */
public class BeanParser<T extends LoginResult> extends DefaultParser<T> {

	public BeanParser() {
		this(0);
	}

	public BeanParser(int type) {
		super(type);
	}

	@Override
	protected T parse(JSONObject object) throws JSONException, DataIsNullException {
		JSONObject bean = object.optJSONObject("bean");
		if (bean == null) {
			throw new DataIsNullException();
		}
		return parseData(bean.toString());
	}
}
