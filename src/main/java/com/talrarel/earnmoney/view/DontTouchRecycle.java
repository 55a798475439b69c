/*
 * Only touch handling is changed; layout, adapters and programmatic scrolling keep RecyclerView's
 * behaviour.
 */
package com.talrarel.earnmoney.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that the user cannot touch: it takes no touch events, so only code scrolls it.
 */
public class DontTouchRecycle extends RecyclerView {

    public DontTouchRecycle(Context context) {
        super(context);
    }

    public DontTouchRecycle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DontTouchRecycle(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false never claims a gesture for scrolling, so item views below still receive
     * their touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    /**
     * False marks every touch as unhandled, so it goes back up to the parent and a drag never
     * scrolls the list.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
