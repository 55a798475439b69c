/*
 * Bindings are made once, on the UI thread, in the constructor. They are written straight into the
 * activity's fields, so those fields must be visible from this package. A binding can be cleared
 * only once.
 */
package com.talrarel.earnmoney.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

/**
 * Binds CommonWebActivity's title and web view and sends the back view's clicks to
 * onViewClicked(); unbind() reverses it.
 */
public class CommonWebActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the same activity's fields. Set to null afterwards, which marks the
   * binding as cleared.
   */
  private CommonWebActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View backView;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws here. The quoted text names the field in the
    // error message.
    target.commonWebNavTitleText = Utils.findRequiredViewAsType(source, R.id.common_web_nav_title_text, "field 'commonWebNavTitleText'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.common_web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.common_web_nav_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops taps that come in quick succession, so a rapid double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public @Override final void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    CommonWebActivity target = this.target;
    // A second call to unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonWebNavTitleText = null;
    target.webView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
