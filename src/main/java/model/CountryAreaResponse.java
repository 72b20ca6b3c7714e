package model;

/**
 * 国家地区列表：[[id, name], ...]。
 */
public class CountryAreaResponse extends LoginResult {

	private int status;
	private int errorCode;
	private String message;
	private java.util.ArrayList<String[]> areas;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public java.util.ArrayList<String[]> getAreas() {
		return areas;
	}

	public void setAreas(java.util.ArrayList<String[]> areas) {
		this.areas = areas;
	}


}
