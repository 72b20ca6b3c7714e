/*
 * Parses responses that have a header and a body. canParse reads the header status and any markid
 * into the instance fields and decides whether the body should be parsed. getData then takes the
 * body only for NORMAL or IP_DISABLE status, and parse maps it onto mClz with fastjson. Because
 * status and markid are fields that canParse sets, canParse must run before getData, hasUpdate,
 * isNewData and isNoUpdate for the same response.
 */
package com.letv.loginsdk.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.letv.loginsdk.bean.LetvBaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LetvMobileParser<T extends LetvBaseBean> extends LetvBaseParser<T, JSONObject> {
	
	
	public static final String BODY = "body";//数据区标示;
	
	protected static final String HEADER = "header";
	
	protected static final String STATUS = "status";
	
	protected static final String MARKID = "markid";// 标记版本ID

	/**
	 * Header status codes. Only NORMAL, NOUPDATE and IP_DISABLE get their own case in canParse.
	 */
	public static interface STATE {
		public static final int NORMAL = 1;// 启动服务器数据
		public static final int NODATA = 2;// 服务器返回的数据有问题
		public static final int EXCEPTION = 3;		
		public static final int NOUPDATE = 4;// 数据没有更新
		public static final int PARAMETERSERR = 5;// 参数有问题
		public static final int IP_DISABLE = 6;//ip被封
	}

	public LetvMobileParser() {
		this(0);
	}

	public LetvMobileParser(int type) {
		super(type);
	}

	@Override
	protected T parse(JSONObject json) throws Exception {
		// Returns null when no target class is set, or when getData found no usable body.
		if (mClz == null || json == null)
			return null;
		return JSON.parseObject(json.toString(), mClz);
	}

	@Override
	public boolean hasUpdate() {
		// Any status other than NOUPDATE counts as an update, including error codes such as
		// NODATA.
		return this.status != STATE.NOUPDATE;
	}
	
	public String getMarkId(){
		return markid;
	}


	/**
	 * Last header status read by canParse. A response with no header leaves it holding the
	 * previous value.
	 */
	public int status;
	/**
	 * Set only for NORMAL and NOUPDATE responses. Other statuses leave the earlier value in place.
	 */
	public String markid;

	@Override
	protected boolean canParse(String arg0) {
		boolean canParse = false;
		try {
			JSONObject  headObj = new JSONObject(arg0).optJSONObject(LetvMobileParser.HEADER);
			// A missing header records error code 0 and rejects the response before status is
			// touched.
			if (LetvMobileParser.this.isNull(headObj)) {
				setErrCode(0);
				return canParse;
			}
			// optInt yields 0 when the status key is absent. That value matches no case, so the
			// response is rejected.
			this.status = headObj.optInt(LetvMobileParser.STATUS);
			setErrCode(status);
			switch (this.status) {
			case LetvMobileParser.STATE.IP_DISABLE:// IP被封可以解析;
				canParse = true;
				break;
			case LetvMobileParser.STATE.NOUPDATE:// 不更新，记录mark_id;但也无法解析数据;
                markid = headObj.optString(LetvMobileParser.MARKID);
                canParse = false;
				break;
			case LetvMobileParser.STATE.NORMAL:// 结果正常，记录markid;可解析数据;
				markid = headObj.optString(LetvMobileParser.MARKID);
				canParse = true;
				break;

			// Other codes, for example NODATA or PARAMETERSERR, are recorded as the error code and
			// leave canParse false.
			default:
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return canParse;
	}

	@Override
	protected JSONObject getData(String json) throws Exception {
		JSONObject bodyObj = null;
		// For NOUPDATE or any other status, bodyObj stays null and no body is read.
		if (isNewData() || status == STATE.IP_DISABLE) {
			JSONObject jsonObject=new JSONObject(json);
			if (isNull(jsonObject))
				return bodyObj;
			bodyObj = jsonObject.optJSONObject(BODY);
			// A body that is absent, or that serializes as exactly "{}", yields null, so parse
			// then returns null.
			if (LetvMobileParser.this.isNull(bodyObj)|| TextUtils.equals(bodyObj.toString(), "{}")){
				return null;
			}
		}
		return bodyObj;
	}

	public boolean isNewData() {
		return this.status == LetvMobileParser.STATE.NORMAL;
	}
	
	public boolean isNoUpdate(){
		return this.status == LetvMobileParser.STATE.NOUPDATE;
	}
	
}
