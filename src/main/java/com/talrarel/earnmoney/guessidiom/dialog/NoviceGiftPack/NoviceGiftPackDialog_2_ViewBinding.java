/*
 * Looks up the dialog's six view fields, two ImageViews and four TextViews, by id in the inflated
 * root view, and unbind nulls them all again. Each lookup is optional, so a missing id leaves its
 * field null instead of failing here. The dialog constructor then calls methods on every field
 * except coinIv, so those five ids must exist in the layout.
 */
package com.talrarel.earnmoney.guessidiom.dialog.NoviceGiftPack;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class NoviceGiftPackDialog_2_ViewBinding implements Unbinder {
  private NoviceGiftPackDialog_2 target;

  @UiThread
  public NoviceGiftPackDialog_2_ViewBinding(NoviceGiftPackDialog_2 target, View source) {
    this.target = target;

    target.closeBtn = Utils.findOptionalViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    // getCoinTv is looked up as a TextView here, because this dialog sets its text, unlike the
    // ImageView of the first pack.
    target.getCoinTv = Utils.findOptionalViewAsType(source, R.id.get_coin_tv, "field 'getCoinTv'", TextView.class);
    target.titleTv = Utils.findOptionalViewAsType(source, R.id.new_user_title, "field 'titleTv'", TextView.class);
    target.curProgressTv = Utils.findOptionalViewAsType(source, R.id.cur_progress_tv, "field 'curProgressTv'", TextView.class);
    target.coinIv = Utils.findOptionalViewAsType(source, R.id.coin_iv, "field 'coinIv'", ImageView.class);
    target.coinTv = Utils.findOptionalViewAsType(source, R.id.coin_award_tv, "field 'coinTv'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    NoviceGiftPackDialog_2 target = this.target;
    // Clearing the target on the first call makes any repeat unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the view hierarchy after unbinding.
    target.closeBtn = null;
    target.getCoinTv = null;
    target.titleTv = null;
    target.curProgressTv = null;
    target.coinIv = null;
    target.coinTv = null;
  }
}
