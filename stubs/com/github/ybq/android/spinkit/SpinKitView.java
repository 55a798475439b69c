// Stand-in for the SpinKit spinner view (library not served): a plain indeterminate ProgressBar whose
// spinner drawable is tinted with setColor.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    private int color = 0xFFFFFFFF;

    public SpinKitView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    @Override
    public void setIndeterminateDrawable(Drawable d) {
        if (d != null) {
            d.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        super.setIndeterminateDrawable(d);
    }

    public void setColor(int color) {
        this.color = color;
        Drawable d = getIndeterminateDrawable();
        if (d != null) {
            d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
