/*
 * Connects a GuessIdiomSuccessDialog to its inflated layout. The constructor looks up each
 * required child view by id, casts it to the expected widget type and stores it in the dialog's
 * field, then routes clicks on the lucky-bag button to the dialog's onViewClicked. unbind reverses
 * all of this by clearing every stored view and the listener, and it may run only once per
 * binding.
 */
package com.talrarel.earnmoney.guessidiom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class GuessIdiomSuccessDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private GuessIdiomSuccessDialog target;

  /**
   * Kept only so that unbind can detach the click listener after the dialog's own field has been
   * cleared.
   */
  private View getLuckyBagBtnView;

  @UiThread
  public GuessIdiomSuccessDialog_ViewBinding(GuessIdiomSuccessDialog target, View source) {
    this.target = target;

    // Each lookup fails with an IllegalStateException that names the field if the layout lacks the
    // id or the view has a different type, so a renamed view shows up at bind time instead of as a
    // later null.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
    target.correctTimeTv = Utils.findRequiredViewAsType(source, R.id.correct_time_tv, "field 'correctTimeTv'", TextView.class);
    target.nextLevelTipTv = Utils.findRequiredViewAsType(source, R.id.next_level_tip_tv, "field 'nextLevelTipTv'", TextView.class);
    target.curLevelTv = Utils.findRequiredViewAsType(source, R.id.cur_level_tv, "field 'curLevelTv'", TextView.class);
    target.nextLevelTv = Utils.findRequiredViewAsType(source, R.id.next_level_tv, "field 'nextLevelTv'", TextView.class);
    target.nextLevelProgress = Utils.findRequiredViewAsType(source, R.id.next_level_progress, "field 'nextLevelProgress'", ProgressBar.class);
    target.titleIv = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'titleIv'", ImageView.class);
    target.closeTimeTv = Utils.findRequiredViewAsType(source, R.id.count_down_time_tv, "field 'closeTimeTv'", TextView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.count_down_btn, "field 'closeBtn'", ImageView.class);
    target.coinIv = Utils.findRequiredViewAsType(source, R.id.coin_iv, "field 'coinIv'", ImageView.class);
    target.nextLuckyBagIndexTv = Utils.findRequiredViewAsType(source, R.id.next_lucky_bag_tv, "field 'nextLuckyBagIndexTv'", TextView.class);
    target.luckyBagLayout = Utils.findRequiredViewAsType(source, R.id.lucky_bag_layout, "field 'luckyBagLayout'", LinearLayout.class);
    target.luckyBagTopLayout = Utils.findRequiredViewAsType(source, R.id.lucky_bag_top_layout, "field 'luckyBagTopLayout'", ConstraintLayout.class);
    target.littleLuckyBagIv = Utils.findRequiredViewAsType(source, R.id.little_lucky_bag_iv, "field 'littleLuckyBagIv'", ImageView.class);
    target.x1Tv = Utils.findRequiredViewAsType(source, R.id.x1_tv, "field 'x1Tv'", TextView.class);
    // The button is found and cast in two steps because the same view is also needed as the click
    // source and is kept for unbinding.
    View view = Utils.findRequiredView(source, R.id.get_lucky_bag_btn, "field 'getLuckyBagBtn' and method 'onViewClicked'");
    target.getLuckyBagBtn = Utils.castView(view, R.id.get_lucky_bag_btn, "field 'getLuckyBagBtn'", TextView.class);
    getLuckyBagBtnView = view;
    // The debouncing listener drops clicks that arrive before the first one has been handled, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    // Taken into a local before the field is nulled, so the view fields below can still be
    // cleared.
    GuessIdiomSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.correctTimeTv = null;
    target.nextLevelTipTv = null;
    target.curLevelTv = null;
    target.nextLevelTv = null;
    target.nextLevelProgress = null;
    target.titleIv = null;
    target.closeTimeTv = null;
    target.closeBtn = null;
    target.coinIv = null;
    target.nextLuckyBagIndexTv = null;
    target.luckyBagLayout = null;
    target.luckyBagTopLayout = null;
    target.littleLuckyBagIv = null;
    target.x1Tv = null;
    target.getLuckyBagBtn = null;

    // Removing the listener cuts the link from the view back to the dialog, so a leftover view can
    // no longer call into a torn-down dialog.
    getLuckyBagBtnView.setOnClickListener(null);
    getLuckyBagBtnView = null;
  }
}
