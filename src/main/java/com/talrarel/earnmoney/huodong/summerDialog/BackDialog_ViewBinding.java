package com.talrarel.earnmoney.huodong.summerDialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ButterClickListener;
import unnamed.ResourceIds;
import unnamed.ViewFinder;

/**
 * Maps tv_give_up to onDoneGiveUpClickedAction and tv_go_on to onDoneOKClickedAction.
 */
public class BackDialog_ViewBinding implements Unbinder {
  private BackDialog target;

  /**
   * giveUpView and goOnView are kept so unbind can clear their listeners after the fields are
   * nulled.
   */
  private View giveUpView;

  private View goOnView;

  @UiThread
  public BackDialog_ViewBinding(BackDialog target, View source) {
    this.target = target;

    View view;
    target.imgHead = ViewFinder.findViewAsType(source, ResourceIds.ViewIds.img_head, "field 'imgHead'", ImageView.class);
    target.tvTitle = ViewFinder.findViewAsType(source, ResourceIds.ViewIds.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = ViewFinder.findViewAsType(source, ResourceIds.ViewIds.tv_phone, "field 'tvPhone'", TextView.class);
    view = ViewFinder.findView(source, ResourceIds.ViewIds.tv_give_up, "field 'tvGiveUp' and method 'onDoneGiveUpClickedAction'");
    target.tvGiveUp = ViewFinder.castView(view, ResourceIds.ViewIds.tv_give_up, "field 'tvGiveUp'", TextView.class);
    giveUpView = view;
    view.setOnClickListener(new ButterClickListener() {
      @Override
      public final void doClick(View v) {
        target.onDoneGiveUpClickedAction();
      }
    });
    view = ViewFinder.findView(source, ResourceIds.ViewIds.tv_go_on, "field 'tvGoOn' and method 'onDoneOKClickedAction'");
    target.tvGoOn = ViewFinder.castView(view, ResourceIds.ViewIds.tv_go_on, "field 'tvGoOn'", TextView.class);
    goOnView = view;
    view.setOnClickListener(new ButterClickListener() {
      @Override
      public final void doClick(View v) {
        target.onDoneOKClickedAction();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    BackDialog target = this.target;
    // A second unbind fails here, because target was nulled by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imgHead = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.tvGiveUp = null;
    target.tvGoOn = null;

    // Clearing the listeners drops the views' references back to this binding and the dialog.
    giveUpView.setOnClickListener(null);
    giveUpView = null;
    goOnView.setOnClickListener(null);
    goOnView = null;
  }
}
