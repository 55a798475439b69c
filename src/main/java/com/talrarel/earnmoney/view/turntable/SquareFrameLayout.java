/*
 * Makes the frame square. onMeasure first resolves its own width and height from the incoming
 * specs. It then picks one of them as the side according to stretchMode. Finally it measures again
 * through FrameLayout with that side in both dimensions, so the frame and its children get the
 * same square spec.
 */
package com.talrarel.earnmoney.view.turntable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import drink.water.keep.health.R;

/**
 * <b>功能描述：</b>按比例拉伸的FrameLayout<br/>
 */
public class SquareFrameLayout extends FrameLayout {

    /**
     * 1 takes the width, 2 the height and 3 the smaller side; 0 and any other value take the
     * larger side.
     */
    private int stretchMode = 0;

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The XML attribute defaults to 0, which onMeasure treats as the larger side.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout);
        stretchMode = a.getInt(R.styleable.SquareFrameLayout_stretchMode, 0);
        a.recycle();
    }

    /**
     * Layout is requested only when the mode changes, so setting the current value again triggers
     * nothing.
     */
    public void setStretchMode(int stretchMode) {
        if (stretchMode != this.stretchMode) {
            this.stretchMode = stretchMode;

            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This gives getMeasuredWidth and getMeasuredHeight below this pass's resolved sizes; with
        // EXACTLY specs they equal the spec sizes.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        final int side;
        final int measureMode;
        switch (stretchMode) {
            case 1: // width
                side = getMeasuredWidth();
                measureMode = MeasureSpec.getMode(widthMeasureSpec);
                break;
            case 2: // height
                side = getMeasuredHeight();
                measureMode = MeasureSpec.getMode(heightMeasureSpec);
                break;
            case 3: // min
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                // On a tie the height's mode is used. For example, EXACTLY 300 wide by EXACTLY 200
                // high gives a side of 200 here and 300 in the default branch.
                boolean widthSmaller = width < height;
                side = widthSmaller ? width : height;
                measureMode = widthSmaller ? MeasureSpec.getMode(widthMeasureSpec) :
                        MeasureSpec.getMode(heightMeasureSpec);
                break;
            default:    // max
                width = getMeasuredWidth();
                height = getMeasuredHeight();
                boolean widthLarger = width > height;
                side = widthLarger ? width : height;
                measureMode = widthLarger ? MeasureSpec.getMode(widthMeasureSpec) :
                        MeasureSpec.getMode(heightMeasureSpec);
                break;
        }

        // Both axes get the same spec, which keeps the mode of whichever dimension supplied the
        // side.
        int measureSpec = MeasureSpec.makeMeasureSpec(side, measureMode);
        super.onMeasure(measureSpec, measureSpec);
    }
}
