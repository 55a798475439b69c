/*
 * Mutable selection flag with a label; visible starts true on construction.
 */
package unnamed;

public final class ToggleState {
    public boolean selected;
    public String label;
    public boolean visible;

    public ToggleState(boolean selected, String label) {
        this.selected = selected;
        this.label = label;
        this.visible = true;
    }
}
