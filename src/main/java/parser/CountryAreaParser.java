/*
 * Builds the country list as string pairs, taking the first two elements of each inner array of
 * bean as id and name.
 */
package parser;

import model.CountryAreaResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国家地区应答：{"bean":[[id, name], ...]}
 */
public class CountryAreaParser extends BeanParser<CountryAreaResponse> {

	@Override
	protected CountryAreaResponse parse(JSONObject object) throws JSONException {
		CountryAreaResponse response = new CountryAreaResponse();
		response.setStatus(getInt(object, "status"));
		ArrayList<String[]> areas = new ArrayList<String[]>();
		JSONArray bean = object.getJSONArray("bean");
		for (int i = 0; i < bean.length(); i++) {
			JSONArray item = bean.getJSONArray(i);
			// An inner array with fewer than two elements, or a missing bean, throws
			// JSONException, which the base parse turns into JsonCanNotParseException.
			areas.add(new String[] { item.getString(0), item.getString(1) });
		}
		response.setAreas(areas);
		return response;
	}
}
