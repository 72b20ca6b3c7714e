/*
 * Passes the raw response text straight through. canParse accepts any non-empty string, getData
 * returns the string unchanged, and parse maps it onto mClz with fastjson. parse returns null when
 * no target class is set or the text is empty. No header or status field is checked.
 */
package com.letv.loginsdk.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.letv.loginsdk.bean.LetvBaseBean;

public class LetvNormalParser<T extends LetvBaseBean> extends
		LetvBaseParser<T, String> {

	public LetvNormalParser() {
		this(0);
	}

	public LetvNormalParser(int type) {
		super(type);
	}

	@Override
	protected T parse(String json) throws Exception {
		if (mClz == null || TextUtils.isEmpty(json))
			return null;
		return JSON.parseObject(json.toString(), mClz);
	}

	@Override
	protected String getData(String json) throws Exception {
		return json;
	}

	@Override
	protected boolean canParse(String json) {
		return !TextUtils.isEmpty(json);
	}

}
