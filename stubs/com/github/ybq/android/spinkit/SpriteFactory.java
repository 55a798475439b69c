// Stand-in for the SpinKit drawable factory (library not served): every style is drawn as a plain
// square, which the ProgressBar animates as its indeterminate drawable.
package com.github.ybq.android.spinkit;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class SpriteFactory {

    public static Drawable create(Style style) {
        GradientDrawable square = new GradientDrawable();
        square.setShape(GradientDrawable.RECTANGLE);
        square.setColor(0xFFFFFFFF);
        square.setSize(48, 48);
        return square;
    }
}
