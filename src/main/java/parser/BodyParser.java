/*
 * Works like the bean form but reads the payload from body. A reply without a body object raises
 * DataIsNullException before parseData maps the body onto the data class.
 */
package parser;

import com.letv.loginsdk.network.volley.exception.DataIsNullException;

import model.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应答为 {"header":{"status", "markid"}, "body":{...}}：按数据类解析 body
 */
public class BodyParser<T extends LoginResult> extends DefaultParser<T> {

	public BodyParser(int type) {
		super(type);
	}

	@Override
	protected T parse(JSONObject object) throws JSONException, DataIsNullException {
		JSONObject body = object.optJSONObject("body");
		if (body == null) {
			throw new DataIsNullException();
		}
		return parseData(body.toString());
	}
}
