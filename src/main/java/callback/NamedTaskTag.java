/*
 * Immutable label for a request; toString returns the name, so printing the tag shows it.
 */
package callback;

/**
 * 请求的名字标签
 */
public class NamedTaskTag {

	private final String name;

	public NamedTaskTag(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
