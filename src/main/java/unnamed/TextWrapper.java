/*
 * Mutable holder for a single string set at construction.
 */
package unnamed;

public final class TextWrapper {
    public String text;

    public TextWrapper(String text) {
        this.text = text;
    }
}
