/*
 * Connects a SyncTimeDialogFragment to its layout. The constructor finds the content and title
 * texts, the two buttons and the progress bar under source and stores them in the fragment's
 * fields. It also routes taps on the buttons to the fragment's click and finish methods, and
 * unbind undoes all of this once.
 */
package com.talrarel.earnmoney.view;

import drink.water.keep.health.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SyncTimeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which relies on that null to reject a second
   * call.
   */
  private SyncTimeDialogFragment target;

  /**
   * Kept so that unbind can detach the listener from the same view it was attached to.
   */
  private View btn1View;

  private View btn2View;

  @UiThread
  public SyncTimeDialogFragment_ViewBinding(final SyncTimeDialogFragment target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, and a missing view makes it throw
    // with this description in the message.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn_1' and method 'click'");
    target.btn_1 = Utils.castView(view, R.id.btn_1, "field 'btn_1'", LinearLayout.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn_2' and method 'finish'");
    target.btn_2 = Utils.castView(view, R.id.btn_2, "field 'btn_2'", TextView.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.finish();
      }
    });
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SyncTimeDialogFragment target = this.target;
    // A repeated unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTitle = null;
    target.btn_1 = null;
    target.btn_2 = null;
    target.progressbar = null;

    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
