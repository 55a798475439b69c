package com.talrarel.earnmoney.guessidiom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ButterClickListener;
import unnamed.ResourceIds;
import unnamed.ViewFinder;

/**
 * Binding for LuckyBagDialog, created by ButterKnife.bind in the dialog constructor and kept as
 * its unbinder.
 */
public class LuckyBagDialog_ViewBinding implements Unbinder {

    private LuckyBagDialog target;

    private View getLuckyBagBtnView;
    private View closeBtnView;

    @UiThread
    public LuckyBagDialog_ViewBinding(LuckyBagDialog target, View source) {
        this.target = target;

        View view;
        target.getLuckyBagHeaderIv = ViewFinder.findRequiredViewAsType(source, ResourceIds.ViewIds.get_lucky_bag_header_iv, "field 'getLuckyBagHeaderIv'", ImageView.class);
        target.getLuckyBagSuccessLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.ViewIds.get_lucky_bag_success_layout, "field 'getLuckyBagSuccessLayout'", LinearLayout.class);
        target.luckyBagTypeIv = ViewFinder.findRequiredViewAsType(source, ResourceIds.ViewIds.lucky_bag_type_iv, "field 'luckyBagTypeIv'", ImageView.class);
        target.luckyBagDesIv = ViewFinder.findRequiredViewAsType(source, ResourceIds.ViewIds.lucky_bag_des_iv, "field 'luckyBagDesIv'", ImageView.class);
        target.luckyBagNumTv = ViewFinder.findRequiredViewAsType(source, ResourceIds.ViewIds.lucky_bag_num_tv, "field 'luckyBagNumTv'", TextView.class);
        target.getLuckyBagLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.ViewIds.get_lucky_bag_layout, "field 'getLuckyBagLayout'", LinearLayout.class);
        // get_lucky_bag_iv is both a field and a click target. close_btn is only a click target,
        // so it is kept only in closeBtnView so unbind can clear its listener.
        view = ViewFinder.findRequiredView(source, ResourceIds.ViewIds.get_lucky_bag_iv, "field 'getLuckyBagBtn' and method 'onViewClicked'");
        target.getLuckyBagBtn = ViewFinder.castView(view, ResourceIds.ViewIds.get_lucky_bag_iv, "field 'getLuckyBagBtn'", ImageView.class);
        getLuckyBagBtnView = view;
        // Both listeners forward to onViewClicked, which tells the two views apart by id.
        view.setOnClickListener(new ButterClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.descTv = ViewFinder.findRequiredViewAsType(source, ResourceIds.ViewIds.desc_tv, "field 'descTv'", ImageView.class);
        view = ViewFinder.findRequiredView(source, ResourceIds.ViewIds.close_btn, "method 'onViewClicked'");
        closeBtnView = view;
        view.setOnClickListener(new ButterClickListener() {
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
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.getLuckyBagHeaderIv = null;
        target.getLuckyBagSuccessLayout = null;
        target.luckyBagTypeIv = null;
        target.luckyBagDesIv = null;
        target.luckyBagNumTv = null;
        target.getLuckyBagLayout = null;
        target.getLuckyBagBtn = null;
        target.descTv = null;

        // Removing the listeners stops the views from keeping the dialog reachable.
        getLuckyBagBtnView.setOnClickListener(null);
        getLuckyBagBtnView = null;
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
    }
}
