/*
 * Binds an ActivityRuleDialog to its view: the two text views are stored in the dialog's fields,
 * and the cancel and confirm views each get a debouncing listener that calls the dialog's
 * viewClick. unbind nulls those fields, removes both listeners and throws if it is called a second
 * time.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class ActivityRuleDialog_ViewBinding implements Unbinder {
  private ActivityRuleDialog target;

  private View cancelView;

  private View sureView;

  @UiThread
  public ActivityRuleDialog_ViewBinding(final ActivityRuleDialog target, View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.late_summer_time_tv, "field 'timeTv'", TextView.class);
    target.ruleContentTv = Utils.findRequiredViewAsType(source, R.id.rule_content_tv, "field 'ruleContentTv'", TextView.class);
    // The cancel and confirm views are found without a type because only their clicks matter, and
    // they are kept in fields so unbind can detach them.
    View view = Utils.findRequiredView(source, R.id.late_summer_cancel_iv, "method 'viewClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_sure_iv, "method 'viewClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    ActivityRuleDialog target = this.target;
    // Clearing target marks this binding as spent; the dialog's dismiss sets its unbinder to null
    // after the first call, so this throw is not reached through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.ruleContentTv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
