/*
 * A single-method contract for telling a component that it has gained or lost focus.
 */
package unnamed;

public interface FocusAware {

    void setFocus(boolean value);
}
