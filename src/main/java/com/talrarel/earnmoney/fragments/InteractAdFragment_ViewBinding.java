/*
 * Butter Knife binding that looks up the fragment's WebView and loading view in source by id and
 * assigns them to the target fragment's fields; a missing id makes the lookup throw. unbind nulls
 * those fields and its own target reference, and a second unbind throws IllegalStateException.
 */
package com.talrarel.earnmoney.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class InteractAdFragment_ViewBinding implements Unbinder {
  private InteractAdFragment target;

  @UiThread
  public InteractAdFragment_ViewBinding(InteractAdFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.fragment_interact_web, "field 'webView'", WebView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.fragment_interact_loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    InteractAdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loadingView = null;
  }
}
