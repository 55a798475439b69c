/*
 * Looks up the dialog's two ImageView fields by id in the inflated root view and clears them again
 * on unbind.
 */
package com.talrarel.earnmoney.guessidiom.dialog.NoviceGiftPack;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class NoviceGiftPackDialog_1_ViewBinding implements Unbinder {
  private NoviceGiftPackDialog_1 target;

  @UiThread
  public NoviceGiftPackDialog_1_ViewBinding(NoviceGiftPackDialog_1 target, View source) {
    this.target = target;

    // The optional lookup leaves a field null when its id is missing from the layout, rather than
    // throwing.
    target.closeBtn = Utils.findOptionalViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    target.getCoinTv = Utils.findOptionalViewAsType(source, R.id.get_coin_tv, "field 'getCoinTv'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    NoviceGiftPackDialog_1 target = this.target;
    // The target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.getCoinTv = null;
  }
}
