/*
 * Anything that can report a string key through getKey.
 */
package unnamed;

public interface Keyed {

	public String getKey();
}
