/*
 * Connects MainActivity's layout views to its fields and click handler in the usual ButterKnife
 * way. The constructor looks up each required view by id, casts it and stores it on the activity.
 * For the seven clickable entries it also keeps its own reference and installs a debouncing
 * listener that forwards to target.onClick. unbind() reverses all of this: it nulls every bound
 * field on the activity, detaches and drops the seven listeners, and throws if it is called a
 * second time.
 */
package drink.water.keep.health.module.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.talrarel.earnmoney.view.StrokeTextView;

import drink.water.keep.health.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null also serves as the already-unbound marker.
     */
    private MainActivity target;

    /**
     * These references are kept apart from the activity's fields so that unbind can still detach
     * the listeners after those fields are nulled.
     */
    private View viewLinearSetting;
    private View viewLinearDraw;
    private View viewLinearStrategy;
    private View viewImgChengYu;
    private View viewNoviceGiftLayout;
    private View viewChipAct;
    private View viewChipActOld;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, so a failed lookup points to
        // both uses of the view.
        view = Utils.findRequiredView(source, R.id.linear_setting, "field 'linearSetting' and method 'onClick'");
        target.linearSetting = Utils.castView(view, R.id.linear_setting, "field 'linearSetting'", LinearLayout.class);
        viewLinearSetting = view;
        // The debouncing listener collapses rapid repeated taps before they reach onClick, which
        // then switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views are bound without a listener, and no separate reference to them is
        // kept.
        target.tvAllCoin = Utils.findRequiredViewAsType(source, R.id.tv_all_coin, "field 'tvAllCoin'", StrokeTextView.class);
        view = Utils.findRequiredView(source, R.id.linear_draw, "field 'linearDraw' and method 'onClick'");
        target.linearDraw = Utils.castView(view, R.id.linear_draw, "field 'linearDraw'", LinearLayout.class);
        viewLinearDraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_strategy, "field 'linearStrategy' and method 'onClick'");
        target.linearStrategy = Utils.castView(view, R.id.linear_strategy, "field 'linearStrategy'", LinearLayout.class);
        viewLinearStrategy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", StrokeTextView.class);
        target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_chengyu, "field 'imgChengYu' and method 'onClick'");
        target.imgChengYu = Utils.castView(view, R.id.img_chengyu, "field 'imgChengYu'", LinearLayout.class);
        viewImgChengYu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.novice_gift_layout, "field 'noviceGiftLayout' and method 'onClick'");
        target.noviceGiftLayout = Utils.castView(view, R.id.novice_gift_layout, "field 'noviceGiftLayout'", ConstraintLayout.class);
        viewNoviceGiftLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.curGiftTv = Utils.findRequiredViewAsType(source, R.id.cur_gift_tv, "field 'curGiftTv'", TextView.class);
        target.nextGiftTv = Utils.findRequiredViewAsType(source, R.id.next_gift, "field 'nextGiftTv'", TextView.class);
        // Both chip variants get click listeners, whichever pair the activity later selects.
        view = Utils.findRequiredView(source, R.id.chip_act, "field 'chipAct' and method 'onClick'");
        target.chipAct = Utils.castView(view, R.id.chip_act, "field 'chipAct'", LottieAnimationView.class);
        viewChipAct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chip_act_old, "field 'chipActOld' and method 'onClick'");
        target.chipActOld = Utils.castView(view, R.id.chip_act_old, "field 'chipActOld'", LottieAnimationView.class);
        viewChipActOld = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.chipActNewImg = Utils.findRequiredViewAsType(source, R.id.chip_act_new_img, "field 'chipActNewImg'", ImageView.class);
        target.chipActOldImg = Utils.findRequiredViewAsType(source, R.id.chip_act_old_img, "field 'chipActOldImg'", ImageView.class);
        target.luckyBagNumTv = Utils.findRequiredViewAsType(source, R.id.lucky_bag_num_tv, "field 'luckyBagNumTv'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        // A local copy is taken before the field is cleared so the activity's views can still be
        // nulled through it.
        MainActivity target = this.target;
        // A second unbind finds the target already null and throws IllegalStateException.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling these fields is what the activity's null checks in updateCoinText and
            // updateLuckyBagBadge rely on.
            target.linearSetting = null;
            target.tvAllCoin = null;
            target.linearDraw = null;
            target.linearStrategy = null;
            target.tvAllMoney = null;
            target.imgArrow = null;
            target.imgChengYu = null;
            target.noviceGiftLayout = null;
            target.curGiftTv = null;
            target.nextGiftTv = null;
            target.chipAct = null;
            target.chipActOld = null;
            target.chipActNewImg = null;
            target.chipActOldImg = null;
            target.luckyBagNumTv = null;
            // Each listener captures the activity, so detaching it from the stored views drops
            // that reference.
            this.viewLinearSetting.setOnClickListener(null);
            this.viewLinearSetting = null;
            this.viewLinearDraw.setOnClickListener(null);
            this.viewLinearDraw = null;
            this.viewLinearStrategy.setOnClickListener(null);
            this.viewLinearStrategy = null;
            this.viewImgChengYu.setOnClickListener(null);
            this.viewImgChengYu = null;
            this.viewNoviceGiftLayout.setOnClickListener(null);
            this.viewNoviceGiftLayout = null;
            this.viewChipAct.setOnClickListener(null);
            this.viewChipAct = null;
            this.viewChipActOld.setOnClickListener(null);
            this.viewChipActOld = null;
        }
    }
}
