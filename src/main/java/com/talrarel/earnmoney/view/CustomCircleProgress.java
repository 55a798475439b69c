/*
 * Draws a full background circle and a progress arc of the same radius, using one shared paint.
 * Progress is a percentage of a full turn that starts at 3 o'clock. Colors, initial progress,
 * radius and stroke width come from XML attributes. setProgress stores a new value and triggers a
 * redraw. The center and the arc rectangle are computed on the first draw and then cached.
 */
package com.talrarel.earnmoney.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppUtils;
import drink.water.keep.health.R;

public class CustomCircleProgress extends View {
    int bgColor; // màu nền
    int progressColor; // màu progress
    float progress; // giá trị progress
    float radius; // bán kính đường tròn
    float progressWidth; // độ dày progress Circle
    Paint paint;
    int center; // tâm đường tròn
    RectF arcRect; // hình chữ nhật bao quanh đường tròn

    public CustomCircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomCircleProgress, defStyleAttr, 0);
        bgColor = ta.getColor(R.styleable.CustomCircleProgress_bg_color, context.getResources().getColor(R.color.colorWhite)); // đặt màu trắng làm nền mặc định
        progressColor = ta.getColor(R.styleable.CustomCircleProgress_progress_color, context.getResources().getColor(R.color.colorGrey)); // đặt màu xám làm màu progress mặc định
        progress = ta.getFloat(R.styleable.CustomCircleProgress_progress, 0); // đặt giá trị progress mặc định là 0
        // Radius and stroke width fall back to 40 dp and 4 dp, converted by AppUtils.dpToPx.
        radius = ta.getDimension(R.styleable.CustomCircleProgress_radius, AppUtils.dpToPx(context, 40f));
        progressWidth = ta.getDimension(R.styleable.CustomCircleProgress_progress_width, AppUtils.dpToPx(context, 4f));
        ta.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width is applied once here, and the single paint draws both shapes, so the circle
        // and the arc share this width.
        paint.setStrokeWidth(progressWidth);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        float measureWidth, measureHeight;
        // An EXACTLY width makes a square of that width and ignores the height spec. Otherwise the
        // view wraps the circle: radius 40 dp plus a 4 dp stroke gives 84 dp, which leaves room
        // for half a stroke outside the circle on each side.
        if (mode == MeasureSpec.EXACTLY) {
            measureWidth = measureHeight = specSize;
        } else {
            measureWidth = radius * 2 + progressWidth;
            measureHeight = radius * 2 + progressWidth;
        }
        setMeasuredDimension((int)measureWidth, (int)measureHeight);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center comes from the width alone and is reused for both x and y, which assumes a
        // square view. A value of 0 means not yet computed, so a zero-width view recomputes it on
        // every draw.
        if (center == 0) center = getWidth() / 2;
        // vẽ nền
        paint.setColor(bgColor);
        canvas.drawCircle(center, center, radius, paint);
        // vẽ progress
        if (arcRect == null) arcRect = new RectF((center - radius), (center - radius), (center + radius), (center + radius));
        paint.setColor(progressColor);
        // The sweep is progress/100 of 360 degrees, clockwise from 3 o'clock. For example,
        // progress 25 gives 90 degrees, ending at 6 o'clock, and progress 100 draws the full ring.
        canvas.drawArc(arcRect, 0, (progress/100)*360, false,paint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
