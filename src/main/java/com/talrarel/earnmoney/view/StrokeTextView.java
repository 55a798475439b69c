/*
 * Draws outlined text by pairing this view with a separate TextView whose paint strokes the glyph
 * edges. The stroke view is built from the same attributes and then mirrors this view's layout
 * params, text, measurement and layout size. onDraw paints it first, so the normal filled text
 * lands on top of the outline. Stroke color and width come from custom attributes and default to
 * white and 2 px.
 */
package com.talrarel.earnmoney.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import drink.water.keep.health.R;

public class StrokeTextView extends AppCompatTextView {
    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Built from the same attributes so text size, typeface and padding match the filled text;
        // only its paint style and color are changed below.
        strokeView = new TextView(context, attrs, defStyleAttr);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        int strokeColor = ta.getColor(R.styleable.StrokeTextView_stroke_color_cy, Color.WHITE);
        // The 2f fallback is in pixels, while an attribute value is converted by getDimension.
        float strokeWidth = ta.getDimension(R.styleable.StrokeTextView_stroke_width_cy, 2f);
        TextPaint paint = strokeView.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(strokeColor);
        strokeView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text is copied to the stroke view during measurement rather than when it is set. When
        // the two texts differ, the copy is made and a redraw is posted.
        CharSequence text = strokeView.getText();
        if (text == null || !text.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        // Measuring with the same specs keeps the outline the same size as the filled text.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gives the stroke view the same width and height as this view so its text wraps and
        // aligns the same way.
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the outline before the fill leaves only the part of the stroke outside the
        // glyphs visible.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }
}
