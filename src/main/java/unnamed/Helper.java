/*
 * Stateless singleton created lazily; synchronized getInstance shares one object.
 */
package unnamed;

final public class Helper {

	private static Helper instance = null;

	public static synchronized Helper getInstance() {
		if (instance == null) {
			instance = new Helper();
		}
		return instance;
	}
}
