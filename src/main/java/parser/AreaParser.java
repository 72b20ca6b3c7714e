/*
 * Turns a province-and-city reply into AreaData, adding one Province for each element of the bean
 * array, each with its city names.
 */
package parser;

import model.AreaData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市应答：{"bean":[{"name": 省, "cities": [城市, ...]}, ...]}
 */
public class AreaParser extends BeanParser<AreaData> {

	@Override
	protected AreaData parse(JSONObject object) throws JSONException {
		AreaData data = new AreaData();
		JSONArray bean = object.getJSONArray("bean");
		for (int i = 0; i < bean.length(); i++) {
			JSONObject item = bean.getJSONObject(i);
			AreaData.Province province = new AreaData.Province();
			province.name = item.getString("name");
			// cities is optional: when it is absent no cities are added. A missing bean or name
			// throws JSONException.
			JSONArray cities = item.optJSONArray("cities");
			for (int j = 0; cities != null && j < cities.length(); j++) {
				province.cities.add(cities.getString(j));
			}
			data.getProvinces().add(province);
		}
		return data;
	}
}
