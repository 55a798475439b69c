/*
 * Connects a WithDrawActivity to its inflated layout. The constructor looks up each required view
 * by id and stores the typed ones in the activity's fields. It sends clicks from eight views to
 * the one onViewClicked handler, which gets the clicked view so it can tell them apart. Each
 * clickable view is also kept here so that unbind can detach its listener. unbind may run only
 * once, because it clears target and a second call throws.
 */
package com.talrarel.earnmoney.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class WithDrawActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private WithDrawActivity target;

  /**
   * These private view references exist so that unbind can remove click listeners; the last four
   * clicked views have no field on the activity, so this is their only reference.
   */
  private View coupon20View;

  private View coupon50View;

  private View coupon100View;

  private View checkBoxView;

  private View backView;

  private View withdrawalButtonView;

  private View recordWithdrawView;

  private View accountView;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds that exception message; it names the field and the handler
    // that depend on this id.
    view = Utils.findRequiredView(source, R.id.coupon_20, "field 'coupon20' and method 'onViewClicked'");
    target.coupon20 = Utils.castView(view, R.id.coupon_20, "field 'coupon20'", ImageView.class);
    coupon20View = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a rapid double tap does not call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public @Override final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_50, "field 'coupon50' and method 'onViewClicked'");
    target.coupon50 = Utils.castView(view, R.id.coupon_50, "field 'coupon50'", ImageView.class);
    coupon50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public @Override final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_100, "field 'coupon100' and method 'onViewClicked'");
    target.coupon100 = Utils.castView(view, R.id.coupon_100, "field 'coupon100'", ImageView.class);
    coupon100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public @Override final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These text and input views are only stored and get no listener, so unbind just nulls the
    // activity's fields for them.
    target.withdrawMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_money, "field 'withdrawMoney'", TextView.class);
    target.withdrawBindWeChat = Utils.findRequiredViewAsType(source, R.id.withdraw_bind_weChat, "field 'withdrawBindWeChat'", TextView.class);
    target.myCoinTextView = Utils.findRequiredViewAsType(source, R.id.withdraw_coin_number, "field 'myCoinTextView'", TextView.class);
    target.myCashTextView = Utils.findRequiredViewAsType(source, R.id.withdraw_real_money, "field 'myCashTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_box_iv, "field 'checkBoxIv' and method 'onViewClicked'");
    target.checkBoxIv = Utils.castView(view, R.id.check_box_iv, "field 'checkBoxIv'", ImageView.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public @Override final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.settlementAgreementTv2 = Utils.findRequiredViewAsType(source, R.id.settlement_agreement_tv2, "field 'settlementAgreementTv2'", TextView.class);
    target.withdrawBindWeChatStatusText = Utils.findRequiredViewAsType(source, R.id.withdraw_bind_weChat_status, "field 'withdrawBindWeChatStatusText'", TextView.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.withdraw_name_input, "field 'nameInput'", EditText.class);
    target.idCardInput = Utils.findRequiredViewAsType(source, R.id.withdraw_idcard_input, "field 'idCardInput'", EditText.class);
    // The back view, withdraw button, record row and account row only get a click handler; the
    // activity has no field for them.
    view = Utils.findRequiredView(source, R.id.withdraw_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public @Override final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_button, "method 'onViewClicked'");
    withdrawalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public @Override final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_withdraw_rl, "method 'onViewClicked'");
    recordWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public @Override final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_rl, "method 'onViewClicked'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public @Override final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    // target is cleared first, so any later call reaches the exception above instead of nulling
    // fields twice.
    WithDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of a layout it should no longer
    // touch.
    target.coupon20 = null;
    target.coupon50 = null;
    target.coupon100 = null;
    target.withdrawMoney = null;
    target.withdrawBindWeChat = null;
    target.myCoinTextView = null;
    target.myCashTextView = null;
    target.checkBoxIv = null;
    target.settlementAgreementTv2 = null;
    target.withdrawBindWeChatStatusText = null;
    target.nameInput = null;
    target.idCardInput = null;

    // Each listener captures the activity through target, so removing it stops these views from
    // keeping the activity reachable.
    coupon20View.setOnClickListener(null);
    coupon20View = null;
    coupon50View.setOnClickListener(null);
    coupon50View = null;
    coupon100View.setOnClickListener(null);
    coupon100View = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    backView.setOnClickListener(null);
    backView = null;
    withdrawalButtonView.setOnClickListener(null);
    withdrawalButtonView = null;
    recordWithdrawView.setOnClickListener(null);
    recordWithdrawView = null;
    accountView.setOnClickListener(null);
    accountView = null;
  }
}
