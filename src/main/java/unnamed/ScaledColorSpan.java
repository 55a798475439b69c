/*
 * Redraws a text range in its own color and at a scaled size, centered vertically in the line.
 * getSize measures with the same derived paint that draw uses, so the reserved width matches what
 * is drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public final class ScaledColorSpan extends ReplacementSpan {
    /**
     * Never changed, so text keeps the surrounding size.
     */
    private float   scale = 1.0f;
    private int color = 0;

    public ScaledColorSpan(int color) {
        this.color = color;
    }

    private TextPaint createPaint(Paint paint, int color) {
        // Copies the paint, so the size and color changes do not leak into the rest of the text.
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textPaint.getTextSize() * this.scale);
        textPaint.setColor(color);
        return textPaint;
    }

    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x,
                           int top, int y, int bottom, Paint paint) {
        TextPaint textPaint = createPaint(paint, this.color);
        // Shifts the baseline so the glyph middle sits at the line middle. For y 40, ascent -30,
        // descent 8, top 0, bottom 50: (8+40+40-30)/2 = 29, minus 25 is 4, so the baseline is 36
        // and the glyphs span 6 to 44.
        canvas.drawText(charSequence.subSequence(start, end).toString(), x,
                (float) (y - ((((textPaint.getFontMetricsInt().descent + y) + y)
                        + textPaint.getFontMetricsInt().ascent) / 2 - ((top + bottom) / 2))),
                textPaint);
    }

    public final int getSize(Paint paint, CharSequence charSequence, int start, int end,
                             Paint.FontMetricsInt fontMetricsInt) {
        // The font metrics are left unset, so the line height comes from the surrounding text.
        return (int) createPaint(paint, this.color).measureText(charSequence.subSequence(start, end).toString());
    }
}
