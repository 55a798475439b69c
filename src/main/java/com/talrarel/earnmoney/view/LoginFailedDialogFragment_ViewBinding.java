/*
 * Connects the fragment's annotated fields and click handlers to views in the inflated layout. The
 * constructor finds each required view by id, casts it and stores it in the fragment, then wires
 * btn_1 to click and btn_2 to finish through debouncing listeners. unbind reverses this by nulling
 * the fragment's fields and detaching both listeners, and it can run only once.
 */
package com.talrarel.earnmoney.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class LoginFailedDialogFragment_ViewBinding implements Unbinder {
  private LoginFailedDialogFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View viewBtn2;

  private View viewBtn1;

  @UiThread
  public LoginFailedDialogFragment_ViewBinding(final LoginFailedDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string goes into the error raised when the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn_1' and method 'click'");
    target.btn_1 = Utils.castView(view, R.id.btn_1, "field 'btn_1'", LinearLayout.class);
    viewBtn1 = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not call click
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn_2' and method 'finish'");
    target.btn_2 = Utils.castView(view, R.id.btn_2, "field 'btn_2'", TextView.class);
    viewBtn2 = view;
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
    LoginFailedDialogFragment target = this.target;
    // Because the first unbind cleared target, a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the fragment's null checks in delayed callbacks skip
    // views that are gone.
    target.tvContent = null;
    target.tvTitle = null;
    target.btn_1 = null;
    target.btn_2 = null;
    target.progressbar = null;

    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
  }
}
