/*
 * Drives an eight-cell prize board: the constructor inflates the layout and collects the eight
 * item views into a list and a ring array, and setPrizes fills in their icons. A SpinRunner steps
 * a highlight around the ring, and TargetSetter later switches it to slowing toward a chosen cell.
 * The spin loop reads spinning, slowing and delayMs from a background thread, while its posted
 * steps and the window callbacks change them on the UI thread.
 */
package com.talrarel.earnmoney.huodong;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AwardUtils;
import unnamed.FocusAware;
import unnamed.ImageLoader;
import drink.water.keep.health.R;

public class ChipActLuckyMonkeyPanelView extends FrameLayout {

    private ImageView bgView;
    private ChipActPanelItemView item1, item2, item3, item4, item5, item6,
            item7, item8;

    /**
     * Ring order for the highlight: index 0 holds item1 and index 7 holds item8, and SpinRunner
     * wraps from 7 back to 0.
     */
    FocusAware[] panelItems = new FocusAware[8];

    int focusIndex = 0;

    private List<ChipActPanelItemView> itemList;
    private int layoutSeed;
    int tickCount = 0;

    /* package */
    int targetIndex = 0;

    /* package */
    volatile boolean attached = false;

    /* package */
    volatile int attachCount = 0;

    /**
     * Volatile because the spin loop reads it on its own thread; clearing it ends the loop after
     * its current sleep, and any step still queued returns without moving.
     */
    public volatile boolean spinning = false;

    public boolean slowing = false;

    /**
     * Pause in ms before each step, which getInterruptTime keeps between 50 and 150; a spin can
     * stop only when this equals 150.
     */
    public int delayMs = 150;

    public long tickTime = 0;

    public interface StopListener {
        void onStopped();
    }

    public ChipActLuckyMonkeyPanelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutId(), this);
        itemList = new ArrayList<>();
        bgView = (ImageView) findViewById(R.id.bg_1);
        item1 = (ChipActPanelItemView) findViewById(R.id.item1);
        item2 = (ChipActPanelItemView) findViewById(R.id.item2);
        item3 = (ChipActPanelItemView) findViewById(R.id.item3);
        item4 = (ChipActPanelItemView) findViewById(R.id.item4);
        item5 = (ChipActPanelItemView) findViewById(R.id.item5);
        item6 = (ChipActPanelItemView) findViewById(R.id.item6);
        item7 = (ChipActPanelItemView) findViewById(R.id.item7);
        item8 = (ChipActPanelItemView) findViewById(R.id.item8);
        itemList.add(item1);
        itemList.add(item2);
        itemList.add(item3);
        itemList.add(item4);
        itemList.add(item5);
        itemList.add(item6);
        itemList.add(item7);
        itemList.add(item8);

        panelItems[0] = item1;
        panelItems[1] = item2;
        panelItems[2] = item3;
        panelItems[3] = item4;
        panelItems[4] = item5;
        panelItems[5] = item6;
        panelItems[6] = item7;
        panelItems[7] = item8;

    }

    public ChipActLuckyMonkeyPanelView(@NonNull Context context) {
        this(context, null);
    }

    public ChipActLuckyMonkeyPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fills the cells in order with up to eight prizes; a ninth name throws. Each cell's work is
     * posted to that cell, so the names list is read and the activity checked only when the task
     * runs, and a destroyed or finishing activity skips the task. Any name containing COIN_ uses
     * the shared COIN image, so COIN_100 becomes COIN.
     */
    public final void setPrizes(final Activity activity, final List<String> names, final String activityId) {
        if (names.size() > 8) {
            throw new RuntimeException("list size is must lessThan 8");
        }

        for (int i = 0; i < names.size(); i++) {
            final ChipActPanelItemView item = itemList.get(i);
            final int position = i;

            item.post(new Runnable() {
                @Override
                public final void run() {
                    final String name = names.get(position);

                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }

                    ImageLoader.loadImage(activity, AwardUtils.buildAwardImageUrl(name.contains("COIN_") ? "COIN" : name, activityId), item.iconView);
                    if (item.overlay != null) {
                        if (!item.chooseShown) {
                            ImageLoader.loadImage(activity, AwardUtils.buildAwardImageUrl("wheel_choose", activityId), item.overlay);
                            item.chooseShown = true;
                        }
                    }

                    item.labelView.setVisibility(View.VISIBLE);
                }
            });
        }
        // The background image is loaded at once on the calling thread, not posted.
        if (bgView != null) {
            ImageLoader.loadImage(bgView.getContext(), AwardUtils.buildAwardImageUrl("bg_wheel", activityId), bgView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Each attach gets a new number, so a watcher started for an earlier attach sees a
        // different count and stops polling.
        new Thread(new AttachedWatcher(this, ++attachCount)).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing spinning and slowing before super lets a running spin loop end after its
        // current sleep, and in that case the stop listener is not called.
        attached = false;

        // force clean

        spinning = false;
        slowing = false;

        super.onDetachedFromWindow();
    }

    /**
     * Counts a step and returns the next pause. Starting from 150 ms with slowing off, steps 1 to
     * 7 keep 150, step 8 gives 140, and step 17 reaches the 50 ms floor. Once slowing is on, each
     * step adds 10, so from 50 it takes ten steps to climb back to 150.
     */
    final long getInterruptTime() {

        tickCount++;

        if (slowing) {
            delayMs += 10;
            if (delayMs > 150) {
                delayMs = 150;
            }

        } else {

            // speed up once a full lap has passed

            if (tickCount / panelItems.length > 0) {
                delayMs -= 10;
            }

            if (delayMs < 50) {
                delayMs = 50;
            }

        }

        return delayMs;

    }

    private int getLayoutId() {
        layoutSeed = AwardUtils.findAwardIndex(0);

        return R.layout.chip_act_view_lucky_mokey_panel;
    }

}
