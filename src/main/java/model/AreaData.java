/*
 * Province and city response data: a list of provinces, each with a name and its city names, on
 * top of the shared status fields.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市列表（getArea）：每个省带它的城市
 */
public class AreaData extends LoginResult {

	public static class Province implements java.io.Serializable {
		public String name;
		public List<String> cities = new ArrayList<String>();
	}

	/**
	 * Starts as an empty list; setProvinces may replace it with any list, including null.
	 */
	private List<Province> provinces = new ArrayList<Province>();

	public List<Province> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<Province> provinces) {
		this.provinces = provinces;
	}
}
