/*
 * Represents one prize cell: it inflates its own layout and keeps its icon, label and highlight
 * overlay, which the board fills in through setPrizes and toggles through setFocus.
 */
package com.talrarel.earnmoney.huodong;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.FocusAware;
import drink.water.keep.health.R;

public class ChipActPanelItemView extends FrameLayout implements FocusAware {
    ImageView overlay;
    ImageView iconView;
    TextView labelView;

    /**
     * Set once the overlay image has been requested, so setPrizes loads it at most once per cell.
     */
    boolean chooseShown;

    public ChipActPanelItemView(Context context) {
        this(context, null);
    }

    public ChipActPanelItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ChipActPanelItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutId(), this);

        overlay = (ImageView) findViewById(R.id.overlay);
        iconView = (ImageView) findViewById(R.id.iv_panel);
        labelView = (TextView) findViewById(R.id.tv_panel);
    }


    @Override
    public void setFocus(boolean hasFocus) {
        if (overlay != null) {
            overlay.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private int getLayoutId() {
        return R.layout.chip_act_view_panel_item;
    }
}
