/*
 * Clickable span that paints its text in the given color with no underline. Its onClick does
 * nothing, so any click action must come from a subclass.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColorClickableSpan extends ClickableSpan {
    private int  color = 0;

    public ColorClickableSpan(int color) {
        this.color = color;
    }

    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(color);
        textPaint.setUnderlineText(false);
    }

    public void onClick(View view) {
    }
}
