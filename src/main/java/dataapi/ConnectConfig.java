/*
 * Holds one connection entry: a used flag kept as text, a package name and a filter action, all
 * empty by default. isUsed is true only when the flag equals "yes", ignoring case.
 */
package dataapi;

public class ConnectConfig {
	private final static String FLAG_YES = "yes";
	private final static String FLAG_NO = "no";
	private String used = "";
	private String packageName = "";
	private String filterAction = "";

	public boolean isUsed() {
		return FLAG_YES.equalsIgnoreCase(used);
	}

	public String getPackageName() {
		return packageName;
	}

	public String getFilterAction() {
		return filterAction;
	}

	public void setUsed(String used) {
		this.used = used;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setFilterAction(String filterAction) {
		this.filterAction = filterAction;
	}

	@Override
	public String toString() {
		return "package name: " + packageName
				+ ", filter action: " + filterAction;
	}
}
