/*
 * Boxes a payload that the message handler unwraps before handing it to a plugin.
 */
package unnamed;

public abstract class PayloadWrapper {
	Object payload;
}
