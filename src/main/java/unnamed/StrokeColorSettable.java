/*
 * Lets an implementer accept a stroke colour as a packed colour int.
 */
package unnamed;

public interface StrokeColorSettable {
    void setStrokeColor(int color);
}
