/*
 * Passes the window insets to every child. Adding a child triggers a fresh insets pass, and
 * onApplyWindowInsets gives the same insets object to all children in turn. Because of this, one
 * child consuming the insets does not stop them from reaching its siblings.
 */
package com.talrarel.earnmoney.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class WindowInsetsFrameLayout extends FrameLayout {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public final void onChildViewAdded(View parent, View child) {
                // requestApplyInsets exists only from API 20, so older devices skip the
                // re-request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    WindowInsetsFrameLayout.this.requestApplyInsets();
                }
            }

            @Override
            public final void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).dispatchApplyWindowInsets(insets);
        }
        // Returned as received, without being consumed here.
        return insets;
    }
}
