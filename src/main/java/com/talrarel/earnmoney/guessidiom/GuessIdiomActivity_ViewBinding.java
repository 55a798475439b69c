/*
 * Binds GuessIdiomActivity's views for Butter Knife. The constructor finds each view by id in
 * source, stores it on the activity, and wires five views to the activity's single
 * onViewClicked(View) handler through debounced listeners. The five click sources are also kept in
 * this object's fields, because unbind needs them to detach the listeners after it has nulled the
 * activity's fields. Binding happens once in the constructor; unbind may then run once, and a
 * second call throws.
 */
package com.talrarel.earnmoney.guessidiom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.talrarel.earnmoney.view.StrokeTextView;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class GuessIdiomActivity_ViewBinding implements Unbinder {
  private GuessIdiomActivity target;

  /**
   * Click sources held here so unbind can remove their listeners. ruleView, backView and levelView
   * have no matching field on the activity, so these are their only references.
   */
  private View physicalLayoutView;

  private View promptLayoutView;

  private View ruleView;

  private View backView;

  private View levelView;

  @UiThread
  public GuessIdiomActivity_ViewBinding(GuessIdiomActivity target, View source) {
    this.target = target;

    // Each findRequired call throws, naming the field, when the id is missing from source, so the
    // layout must contain every id used here.
    target.guessIdiomView = Utils.findRequiredViewAsType(source, R.id.guessIdiomView, "field 'guessIdiomView'", GuessIdiomView.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    target.tvContinueCorrectTimes = Utils.findRequiredViewAsType(source, R.id.tv_continue_correct_times, "field 'tvContinueCorrectTimes'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvLeaveFull = Utils.findRequiredViewAsType(source, R.id.tv_leave_full, "field 'tvLeaveFull'", TextView.class);
    target.leaveCountDown = Utils.findRequiredViewAsType(source, R.id.tv_leave_count_down, "field 'leaveCountDown'", StrokeTextView.class);
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
    target.idiomCoinTv = Utils.findRequiredViewAsType(source, R.id.idiom_coin_tv, "field 'idiomCoinTv'", TextView.class);
    View view;
    // physicalLayout is both a field and a click source. The view is found once, cast to
    // FrameLayout for the field, and the uncast reference gets the listener.
    view = Utils.findRequiredView(source, R.id.physical_layout, "field 'physicalLayout' and method 'onViewClicked'");
    target.physicalLayout = Utils.castView(view, R.id.physical_layout, "field 'physicalLayout'", FrameLayout.class);
    physicalLayoutView = view;
    // All five listeners pass the clicked view on unchanged, so onViewClicked must tell the
    // sources apart from v itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.coinRate = Utils.findRequiredViewAsType(source, R.id.coin_rate, "field 'coinRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prompt_layout, "field 'promptLayout' and method 'onViewClicked'");
    target.promptLayout = Utils.castView(view, R.id.prompt_layout, "field 'promptLayout'", LinearLayout.class);
    promptLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'videoIv'", ImageView.class);
    target.remindTimeTv = Utils.findRequiredViewAsType(source, R.id.remind_time_tv, "field 'remindTimeTv'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
    target.lottieLayout = Utils.findRequiredViewAsType(source, R.id.lottie_layout, "field 'lottieLayout'", FrameLayout.class);
    target.coinLottieView = Utils.findRequiredViewAsType(source, R.id.coin_lottie_view, "field 'coinLottieView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.level_layout, "method 'onViewClicked'");
    levelView = view;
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
    GuessIdiomActivity target = this.target;
    // target is swapped to null before anything is cleared, so a repeated unbind throws instead of
    // touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guessIdiomView = null;
    target.tvLeave = null;
    target.tvContinueCorrectTimes = null;
    target.tvLevel = null;
    target.tvLeaveFull = null;
    target.leaveCountDown = null;
    target.llAd = null;
    target.idiomCoinTv = null;
    target.physicalLayout = null;
    target.coinRate = null;
    target.promptLayout = null;
    target.videoIv = null;
    target.remindTimeTv = null;
    target.adContainer = null;
    target.lottieLayout = null;
    target.coinLottieView = null;

    // Removing the listeners drops the anonymous listener objects that reference the activity, so
    // the views no longer keep it reachable.
    physicalLayoutView.setOnClickListener(null);
    physicalLayoutView = null;
    promptLayoutView.setOnClickListener(null);
    promptLayoutView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    backView.setOnClickListener(null);
    backView = null;
    levelView.setOnClickListener(null);
    levelView = null;
  }
}
