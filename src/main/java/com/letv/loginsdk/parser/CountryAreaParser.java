/*
 * Builds a list of country or area entries from a JSON response. getData turns the raw text into a
 * JSONObject, and parse walks that object's "bean" array, where each element is itself an array
 * holding an id and a name. The pairs are collected into a CountryAreaBeanList in response order.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.CountryAreaBeanList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支持的地区 parser
 * 
 *@ClassName: CountryAreaParser
 * 
 *@PackageName: com.letv.loginsdk.parser
 * 
 */
public class CountryAreaParser extends LetvMasterParser<CountryAreaBeanList> {

	@Override
	protected CountryAreaBeanList parse(JSONObject data) throws Exception {
		CountryAreaBeanList mCountryAreaBeanList = new CountryAreaBeanList();
		ArrayList<CountryAreaBeanList.CountryAreaBean> countryAreaBeanList = new ArrayList<CountryAreaBeanList.CountryAreaBean>();
		CountryAreaBeanList.CountryAreaBean mCountryAreaBean = null;
		JSONArray array = getJSONArray(data, "bean");
		// Each element must be a nested array, or getJSONArray throws. A pair such as ["x","y"]
		// gives id "x" and name "y", both taken through toString. A new bean is built only when
		// the inner array has exactly two items.
		for (int i = 0; i < array.length(); i++) {
			JSONArray arrayList = array.getJSONArray(i);
			if (null != arrayList && arrayList.length() == 2) {
				mCountryAreaBean = new CountryAreaBeanList.CountryAreaBean();
				mCountryAreaBean.setCountryAreaId(arrayList.get(0).toString());
				mCountryAreaBean
						.setCountryAreaName(arrayList.get(1).toString());
			}
			countryAreaBeanList.add(mCountryAreaBean);
		}
		// The finished list is attached once, after the loop, so the result holds one entry for
		// each element of "bean".
		mCountryAreaBeanList.setCountryAreaBeanList(countryAreaBeanList);
		return mCountryAreaBeanList;
	}

	@Override
	protected JSONObject getData(String json) throws Exception {
		// The whole text is parsed here with no header check, and parse reads "bean" from this
		// full object.
		JSONObject jsonObject = new JSONObject(json);
		return jsonObject;
	};

}
