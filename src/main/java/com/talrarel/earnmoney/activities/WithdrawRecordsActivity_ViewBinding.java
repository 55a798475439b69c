/*
 * Binds WithdrawRecordsActivity's record list field and sends a click on the nav-back view to
 * onNavBackClicked. It keeps that view so unbind can remove the listener. unbind may run only
 * once, because it clears target and a second call throws.
 */
package com.talrarel.earnmoney.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class WithdrawRecordsActivity_ViewBinding implements Unbinder {
  private WithdrawRecordsActivity target;

  private View navBackView;

  @UiThread
  public WithdrawRecordsActivity_ViewBinding(final WithdrawRecordsActivity target, View source) {
    this.target = target;

    View view;
    // If the layout has no withdraw_record_list, or it is not a RecyclerView, binding throws here
    // instead of leaving the field null.
    target.withdrawRecordListView = Utils.findRequiredViewAsType(source, R.id.withdraw_record_list, "field 'withdrawRecordListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_record_nav_back, "method 'onNavBackClicked'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public @Override final void doClick(View v) {
        target.onNavBackClicked();
      }
    });
  }
  
  @Override
  @CallSuper
  public final void unbind() {
    WithdrawRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawRecordListView = null;
    
    // The listener captures the activity, so removing it keeps the back view from holding the
    // activity after unbinding.
    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
