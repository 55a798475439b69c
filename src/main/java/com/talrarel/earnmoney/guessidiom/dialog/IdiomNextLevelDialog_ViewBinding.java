/*
 * Connects an IdiomNextLevelDialog to its inflated layout. The constructor fills each required
 * view field by id and routes clicks on the double-coin and close buttons to the dialog's
 * onViewClicked. unbind clears those fields and listeners, and it may run only once.
 */
package com.talrarel.earnmoney.guessidiom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class IdiomNextLevelDialog_ViewBinding implements Unbinder {
  private IdiomNextLevelDialog target;

  /**
   * Both clickable views are kept here so that unbind can remove their listeners after the
   * dialog's fields are nulled.
   */
  private View doubleCoinView;

  private View closeButtonView;

  @UiThread
  public IdiomNextLevelDialog_ViewBinding(IdiomNextLevelDialog target, View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
    target.curLevelTv = Utils.findRequiredViewAsType(source, R.id.cur_level_tv, "field 'curLevelTv'", TextView.class);
    target.coinAwardTv = Utils.findRequiredViewAsType(source, R.id.coin_award_tv, "field 'coinAwardTv'", TextView.class);
    target.nextLevelTipTv = Utils.findRequiredViewAsType(source, R.id.next_level_tip_tv, "field 'nextLevelTipTv'", TextView.class);
    // The local view is reused for the second button, and each one is stored in its own field
    // before being replaced.
    View view = Utils.findRequiredView(source, R.id.double_coin, "field 'doubleCoin' and method 'onViewClicked'");
    target.doubleCoin = Utils.castView(view, R.id.double_coin, "field 'doubleCoin'", TextView.class);
    doubleCoinView = view;
    // Debouncing drops a repeated click that arrives before the first has been handled, so a
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.closeTimeTv = Utils.findRequiredViewAsType(source, R.id.count_down_time_tv, "field 'closeTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.count_down_btn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.count_down_btn, "field 'closeBtn'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.coinIv = Utils.findRequiredViewAsType(source, R.id.coin_iv, "field 'coinIv'", ImageView.class);
    target.titleIv = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'titleIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    IdiomNextLevelDialog target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, loadAd and showRewardedState find null views and skip their
    // work.
    target.adContainer = null;
    target.curLevelTv = null;
    target.coinAwardTv = null;
    target.nextLevelTipTv = null;
    target.doubleCoin = null;
    target.closeTimeTv = null;
    target.closeBtn = null;
    target.coinIv = null;
    target.titleIv = null;

    // Detaching the listeners keeps the views from calling back into the dialog after teardown.
    doubleCoinView.setOnClickListener(null);
    doubleCoinView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
