/*
 * Binds an ActivityChip to its layout with Butterknife. The constructor looks up thirteen views by
 * id and stores them in the activity's fields, then hooks three clickable views to the activity's
 * onViewClicked. unbind undoes both: it clears the fields and removes the listeners so the views
 * no longer reach the activity. It may be called only once.
 */
package com.talrarel.earnmoney.huodong.activitySecond.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talrarel.earnmoney.huodong.ChipActLuckyMonkeyPanelView;
import com.talrarel.earnmoney.view.DontTouchRecycle;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class ActivityChip_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ActivityChip target;

    /**
     * Kept so that unbind can take the click listeners off again.
     */
    private View ruleView;
    private View rewardView;
    private View exchangeView;

    /**
     * Every lookup is required: a missing id or a view of another type makes the Butterknife
     * helper throw, and the quoted field name goes into that error message. summerNineWheel
     * receives the prize board view.
     */
    @UiThread
    public ActivityChip_ViewBinding(final ActivityChip target, View source) {
        this.target = target;

        target.summerTitle = Utils.findRequiredViewAsType(source, R.id.summer_title, "field 'summerTitle'", ImageView.class);
        target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.summer_activity_start_time_textView, "field 'startTimeTextView'", TextView.class);
        target.exchangeTimeTextView = Utils.findRequiredViewAsType(source, R.id.summer_activity_exchange_time_textView, "field 'exchangeTimeTextView'", TextView.class);
        target.summerNineWheel = Utils.findRequiredViewAsType(source, R.id.summer_nine_wheel, "field 'summerNineWheel'", ChipActLuckyMonkeyPanelView.class);
        target.nineWheelGo = Utils.findRequiredViewAsType(source, R.id.nine_wheel_go, "field 'nineWheelGo'", ImageView.class);
        target.summerLotteryChanceTextView = Utils.findRequiredViewAsType(source, R.id.summer_lottery_chance_textView, "field 'summerLotteryChanceTextView'", TextView.class);
        target.luckyUserScrollRecyclerView = Utils.findRequiredViewAsType(source, R.id.lucky_user_scroll_RecyclerView, "field 'luckyUserScrollRecyclerView'", DontTouchRecycle.class);
        target.summerCollectDebrisDescImageView = Utils.findRequiredViewAsType(source, R.id.summer_collect_debris_desc_imageView, "field 'summerCollectDebrisDescImageView'", ImageView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
        target.wheelLayout = Utils.findRequiredViewAsType(source, R.id.wheel_Layout, "field 'wheelLayout'", ConstraintLayout.class);
        target.bkgIv = Utils.findRequiredViewAsType(source, R.id.bkg_iv, "field 'bkgIv'", ImageView.class);
        target.titleBkgIv = Utils.findRequiredViewAsType(source, R.id.title_bkg_iv, "field 'titleBkgIv'", ImageView.class);
        target.coinTipIv = Utils.findRequiredViewAsType(source, R.id.coin_tip_iv, "field 'coinTipIv'", ImageView.class);

        ruleView = Utils.findRequiredView(source, R.id.summer_rule, "method 'onViewClicked'");
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap calls onViewClicked once; all three views share that handler, and it receives
        // the clicked view.
        ruleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        rewardView = Utils.findRequiredView(source, R.id.summer_reward, "method 'onViewClicked'");
        rewardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        exchangeView = Utils.findRequiredView(source, R.id.summer_exchange, "method 'onViewClicked'");
        exchangeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        // A second call finds target already null and throws; the field is cleared before any
        // other step so this check catches every repeat call.
        ActivityChip target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.summerTitle = null;
        target.startTimeTextView = null;
        target.exchangeTimeTextView = null;
        target.summerNineWheel = null;
        target.nineWheelGo = null;
        target.summerLotteryChanceTextView = null;
        target.luckyUserScrollRecyclerView = null;
        target.summerCollectDebrisDescImageView = null;
        target.scrollview = null;
        target.wheelLayout = null;
        target.bkgIv = null;
        target.titleBkgIv = null;
        target.coinTipIv = null;

        // Removing the listeners drops the anonymous handlers, each of which holds the activity,
        // so the views no longer keep it reachable.
        ruleView.setOnClickListener(null);
        ruleView = null;
        rewardView.setOnClickListener(null);
        rewardView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;
    }
}
