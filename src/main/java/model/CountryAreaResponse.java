/*
 * Country and region list, each entry a String array holding id then name; null until set.
 */
package model;

/**
 * 国家地区列表：[[id, name], ...]。
 */
public class CountryAreaResponse extends LoginResult {

	private java.util.ArrayList<String[]> areas;

	public java.util.ArrayList<String[]> getAreas() {
		return areas;
	}

	public void setAreas(java.util.ArrayList<String[]> areas) {
		this.areas = areas;
	}
}
