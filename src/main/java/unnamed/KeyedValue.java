/*
 * Pairs a key fixed at construction with a changeable value and an enabled flag that defaults to
 * false.
 */
package unnamed;

final public class KeyedValue implements Keyed {

	private String key = null;

	public String value = null;

	public boolean enabled = false;

	public KeyedValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	final public String getKey() {
		return key;
	}
}
