/*
 * Binds BackDialog's fields to the views in dialog_back and routes the give-up and continue taps
 * to their handlers through debouncing listeners. The constructor runs when ButterKnife.bind is
 * called in BackDialog's constructor. unbind nulls the fields and detaches both listeners, and it
 * throws if the bindings were already cleared.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class BackDialog_ViewBinding implements Unbinder {
  private BackDialog target;

  /**
   * Both click views are kept so unbind can detach their listeners.
   */
  private View giveUpView;

  private View goOnView;

  @UiThread
  public BackDialog_ViewBinding(BackDialog target, View source) {
    this.target = target;

    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Each clickable view is found as a plain View, cast to TextView for its field, and given a
    // listener. A missing id or a wrong type throws here.
    view = Utils.findRequiredView(source, R.id.tv_give_up, "field 'tvGiveUp' and method 'onDoneGiveUpClickedAction'");
    target.tvGiveUp = Utils.castView(view, R.id.tv_give_up, "field 'tvGiveUp'", TextView.class);
    giveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onDoneGiveUpClickedAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_on, "field 'tvGoOn' and method 'onDoneOKClickedAction'");
    target.tvGoOn = Utils.castView(view, R.id.tv_go_on, "field 'tvGoOn'", TextView.class);
    goOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onDoneOKClickedAction();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    // A null target marks an earlier unbind.
    BackDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imgHead = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.tvGiveUp = null;
    target.tvGoOn = null;

    giveUpView.setOnClickListener(null);
    giveUpView = null;
    goOnView.setOnClickListener(null);
    goOnView = null;
  }
}
