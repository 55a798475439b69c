/*
 * Holds the AdCallback marker interface, which declares no methods.
 */
package unnamed;

public final class AdCallbackHolder {

    public interface AdCallback {}
}
