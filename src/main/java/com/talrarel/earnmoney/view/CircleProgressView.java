/*
 * Draws a ring-shaped progress gauge as two stroked arcs that share one bounding rectangle. The
 * background arc spans sweepAngle degrees, and the foreground arc spans progress/maxProgress of
 * that sweep. The constructor creates the paints and then reads colors and stroke width from XML
 * attributes. onMeasure fills arcBounds, and onDraw builds a rotated sweep gradient for each arc
 * and draws them. Paints are rebuilt on every invalidate, so onDraw reapplies the shader and
 * stroke width each time.
 */
package com.talrarel.earnmoney.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import drink.water.keep.health.R;

public class CircleProgressView extends View {
    private RectF arcBounds = new RectF();

    private int defaultBgStartColor = getResources().getColor(R.color.lsBgStart);
    private int defaultBgEndColor = getResources().getColor(R.color.lsBgEnd);
    private int defaultFgStartColor = getResources().getColor(R.color.lsFgStart);
    private int defaultFgEndColor = getResources().getColor(R.color.lsFgEnd);
    /**
     * Used as pixels, because it is passed as the getDimension fallback unchanged. Without the
     * attribute, the stroke is 40 px at any screen density.
     */
    private static int defaultStrokeWidth = 40;

    private int maxProgress = 100;
    private float progress = 50;
    private float progressWidth = defaultStrokeWidth;
    /**
     * Total arc length in degrees. The remaining 360 - 270 = 90 degree gap is placed at the bottom
     * by onDraw.
     */
    private static int defaultSweepAngle = 270;
    private int sweepAngle = defaultSweepAngle;

    private Paint backgroundPaint;
    private Paint foregroundPaint;

    private int bgStartColor = defaultBgStartColor;
    private int bgEndColor = defaultBgEndColor;
    private int fgStartColor = defaultFgStartColor;
    private int fgEndColor = defaultFgEndColor;

    private float progressOffset = 0;

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();

        // Attribute values override the field defaults, and each missing attribute falls back to
        // its resource color or to defaultStrokeWidth.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressView, defStyleAttr, 0);
        bgStartColor = ta.getColor(R.styleable.CircleProgressView_cp_background_start_color, defaultBgStartColor);
        bgEndColor = ta.getColor(R.styleable.CircleProgressView_cp_background_end_color, defaultBgEndColor);
        fgStartColor = ta.getColor(R.styleable.CircleProgressView_cp_foreground_start_color, defaultFgStartColor);
        fgEndColor = ta.getColor(R.styleable.CircleProgressView_cp_foreground_end_color, defaultFgEndColor);
        progressWidth = ta.getDimension(R.styleable.CircleProgressView_cp_progress_width, defaultStrokeWidth);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        int widthUse = MeasureSpec.getSize(widthMeasureSpec);
        int heightUse = MeasureSpec.getSize(heightMeasureSpec);
        // Insets the rectangle by half the stroke on every side because a stroke is centered on
        // its path. For example, a 400 x 400 view with a 40 px stroke gives bounds 20..380, so the
        // outer edge of the stroke touches the view edge.
        arcBounds.set(progressWidth / 2.0f, progressWidth / 2.0f, widthUse - progressWidth / 2.0f, heightUse - progressWidth / 2.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Canvas angles run clockwise from 3 o'clock, so with sweepAngle 270 the start is (360 -
        // 270) / 2 + 90 = 135 degrees and the end is 405 (45) degrees. This centers the gap at 6
        // o'clock.
        float start = (float) (360 - sweepAngle) / 2 + 90;
        float sweep = sweepAngle;
        // Repeating the start color at the end lets the gradient wrap back to its first color, so
        // there is no hard seam at 360 degrees. Null positions spread the colors evenly at 0, 180
        // and 360 degrees of the gradient.
        int[] colors = new int[] {bgStartColor, bgEndColor, bgStartColor };
        Matrix rotateMatrix = new Matrix();
        // SweepGradient begins at 0 degrees, so rotating it by start aligns its first color with
        // the start of the arc. The same matrix is reused for the foreground so both gradients
        // stay in phase.
        rotateMatrix.setRotate(start, arcBounds.centerX(), arcBounds.centerY());
        SweepGradient bgGradient = new SweepGradient(arcBounds.centerX(), arcBounds.centerY(), colors, null);
        bgGradient.setLocalMatrix(rotateMatrix);
        backgroundPaint.setShader(bgGradient);
        backgroundPaint.setStrokeWidth(progressWidth);
        canvas.drawArc(arcBounds, start, sweep, false, backgroundPaint);

        // Float division, because progress is a float. With the defaults, 50 / 100 * 270 = 135
        // degrees, and progress above maxProgress draws past the end of the background arc.
        float sweepFg = progress / maxProgress * sweepAngle;
        int[] fgColors = new int[] { fgStartColor, fgEndColor, fgStartColor };
        SweepGradient fgGradient = new SweepGradient(arcBounds.centerX(), arcBounds.centerY(), fgColors, null);
        fgGradient.setLocalMatrix(rotateMatrix);
        foregroundPaint.setShader(fgGradient);
        foregroundPaint.setStrokeWidth(progressWidth);
        canvas.drawArc(arcBounds, start, sweepFg, false, foregroundPaint);
    }

    @Override
    public void invalidate() {
        // Fresh paints carry no shader and no stroke width, which onDraw sets again before each
        // arc.
        initPaints();
        super.invalidate();
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        foregroundPaint = new Paint();
        foregroundPaint.setAntiAlias(true);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

}
