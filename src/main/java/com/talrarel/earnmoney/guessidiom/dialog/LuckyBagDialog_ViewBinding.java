/*
 * Connects LuckyBagDialog's @BindView fields and click handler to views in the inflated layout;
 * ButterKnife.bind in the dialog constructor creates it and returns it as the Unbinder. Each
 * lookup requires the id to exist with the stated type, so a layout missing one of these views
 * fails while the dialog is being constructed. Both the claim image and the close button send
 * their clicks to onViewClicked, which tells them apart by view id. unbind reverses all of this
 * exactly once.
 */
package com.talrarel.earnmoney.guessidiom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class LuckyBagDialog_ViewBinding implements Unbinder {

    private LuckyBagDialog target;

    /**
     * Both listener views are kept so unbind can detach their click listeners.
     */
    private View getLuckyBagBtnView;
    private View closeBtnView;

    @UiThread
    public LuckyBagDialog_ViewBinding(LuckyBagDialog target, View source) {
        this.target = target;

        View view;
        target.getLuckyBagHeaderIv = Utils.findRequiredViewAsType(source, R.id.get_lucky_bag_header_iv, "field 'getLuckyBagHeaderIv'", ImageView.class);
        target.getLuckyBagSuccessLayout = Utils.findRequiredViewAsType(source, R.id.get_lucky_bag_success_layout, "field 'getLuckyBagSuccessLayout'", LinearLayout.class);
        target.luckyBagTypeIv = Utils.findRequiredViewAsType(source, R.id.lucky_bag_type_iv, "field 'luckyBagTypeIv'", ImageView.class);
        target.luckyBagDesIv = Utils.findRequiredViewAsType(source, R.id.lucky_bag_des_iv, "field 'luckyBagDesIv'", ImageView.class);
        target.luckyBagNumTv = Utils.findRequiredViewAsType(source, R.id.lucky_bag_num_tv, "field 'luckyBagNumTv'", TextView.class);
        target.getLuckyBagLayout = Utils.findRequiredViewAsType(source, R.id.get_lucky_bag_layout, "field 'getLuckyBagLayout'", LinearLayout.class);
        // The claim image serves as a field and as a click source, so it is found once and then
        // cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.get_lucky_bag_iv, "field 'getLuckyBagBtn' and method 'onViewClicked'");
        target.getLuckyBagBtn = Utils.castView(view, R.id.get_lucky_bag_iv, "field 'getLuckyBagBtn'", ImageView.class);
        getLuckyBagBtnView = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, on top of the dialog's own videoRequested guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", ImageView.class);
        // The close button has no field in the dialog; only its click listener is wired.
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
        closeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LuckyBagDialog target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once nulled, the dialog's null checks skip these views instead of touching them.
        target.getLuckyBagHeaderIv = null;
        target.getLuckyBagSuccessLayout = null;
        target.luckyBagTypeIv = null;
        target.luckyBagDesIv = null;
        target.luckyBagNumTv = null;
        target.getLuckyBagLayout = null;
        target.getLuckyBagBtn = null;
        target.descTv = null;

        getLuckyBagBtnView.setOnClickListener(null);
        getLuckyBagBtnView = null;
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
    }
}
