/*
 * Connects a ChooseChipActDialog to its inflated views. The constructor looks up two text views
 * and two layouts by id and stores them in the dialog's fields. It also gives the two layouts and
 * a close button debounced click listeners, and each listener forwards to the dialog's viewClick.
 * The three clicked views are kept here so unbind can detach their listeners. unbind may run once,
 * and a second call throws.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class ChooseChipActDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private ChooseChipActDialog target;

  /**
   * These references are held apart from the dialog's fields, so unbind can still clear the
   * listeners after it has nulled those fields.
   */
  private View viewExLayout;

  private View viewLotteryLayout;

  private View viewCloseBtn;

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is absent from source, so the
   * layout must contain all five ids. Each layout is fetched once as a plain View, cast for its
   * field, and the same instance gets the listener.
   */
  @UiThread
  public ChooseChipActDialog_ViewBinding(final ChooseChipActDialog target, View source) {
    this.target = target;

    View view;
    target.upActTime = Utils.findRequiredViewAsType(source, R.id.up_act_time_tv, "field 'upActTime'", TextView.class);
    target.nowActTime = Utils.findRequiredViewAsType(source, R.id.now_act_time_tv, "field 'nowActTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ex_layout, "field 'exLayout' and method 'viewClick'");
    target.exLayout = Utils.castView(view, R.id.ex_layout, "field 'exLayout'", ConstraintLayout.class);
    viewExLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottery_layout, "field 'lotteryLayout' and method 'viewClick'");
    target.lotteryLayout = Utils.castView(view, R.id.lottery_layout, "field 'lotteryLayout'", ConstraintLayout.class);
    viewLotteryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The close button has no field on the dialog, so only its listener is bound and unbind has
    // nothing to null on the target for it.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'viewClick'");
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseChipActDialog target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upActTime = null;
    target.nowActTime = null;
    target.exLayout = null;
    target.lotteryLayout = null;

    // Removing the listeners drops the views' references back to the dialog, which the anonymous
    // listeners capture.
    viewExLayout.setOnClickListener(null);
    viewExLayout = null;
    viewLotteryLayout.setOnClickListener(null);
    viewLotteryLayout = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
  }
}
