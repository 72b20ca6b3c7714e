/*
 * Base of the reply parsers. parse(String) rejects empty text, reads the text as a JSONObject,
 * records errorCode and message when status is 0, and then calls the overridable
 * parse(JSONObject). By default that maps the whole reply onto the class given to setDataClass.
 * Subclasses override it to read a payload field or to fill a result by hand.
 */
package parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.letv.loginsdk.network.volley.exception.DataIsErrException;
import com.letv.loginsdk.network.volley.exception.DataIsNullException;
import com.letv.loginsdk.network.volley.exception.DataNoUpdateException;
import com.letv.loginsdk.network.volley.exception.JsonCanNotParseException;
import com.letv.loginsdk.network.volley.exception.ParseException;
import com.letv.loginsdk.network.volley.exception.TokenLoseException;

import model.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认解析器：整个应答按数据类解析。服务器返回 status 0 时记下错误码和提示（请求据此给出 RESULT_ERROR）。
 */
public class DefaultParser<T extends LoginResult> {

	protected final int type;
	/**
	 * Stays null until setDataClass gets a non-null class, and parseData refuses to run without
	 * it.
	 */
	protected Class<T> dataClass;
	private int errorCode;
	private String message;

	public DefaultParser(int type) {
		this.type = type;
	}

	public void setDataClass(Class<T> dataClass) {
		if (dataClass != null) {
			this.dataClass = dataClass;
		}
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	public T parse(String content) throws JsonCanNotParseException, ParseException, DataIsNullException, DataIsErrException, DataNoUpdateException, TokenLoseException {
		if (TextUtils.isEmpty(content)) {
			throw new DataIsNullException();
		}
		try {
			JSONObject object = new JSONObject(content);
			// Reset on each parse, so a parser reused for another reply does not keep the previous
			// error.
			errorCode = 0;
			message = null;
			// A missing status is not treated as 0, even though optInt would return 0 for it; that
			// is why has is checked first.
			if (object.has("status") && object.optInt("status") == 0) {
				errorCode = object.optInt("errorCode");
				message = object.optString("message");
			}
			return parse(object);
		} catch (JSONException e) {
			throw new JsonCanNotParseException();
		}
	}

	protected T parse(JSONObject object) throws JSONException, ParseException, DataIsNullException {
		return parseData(object.toString());
	}

	protected T parseData(String json) throws DataIsNullException {
		if (dataClass == null || TextUtils.isEmpty(json)) {
			throw new DataIsNullException();
		}
		return JSON.parseObject(json, dataClass);
	}

	protected static String getString(JSONObject object, String key) {
		// Missing keys and JSON null both become an empty string rather than the text null.
		return object.isNull(key) ? "" : object.optString(key);
	}

	protected static int getInt(JSONObject object, String key) {
		return object.optInt(key);
	}
}
