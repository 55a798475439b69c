/*
 * Binds a PrizeRecordDialog to its layout. It looks up the recycler into the dialog's field and
 * gives two button views debounced listeners that call viewClick. unbind nulls the field, detaches
 * both listeners, and throws if it is called twice. The dialog's dismiss avoids a second call by
 * clearing its unbinder.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class PrizeRecordDialog_ViewBinding implements Unbinder {
  private PrizeRecordDialog target;

  private View viewCancel;

  private View viewSure;

  /**
   * Both button ids and the recycler id must be in source, or construction fails in
   * findRequiredView.
   */
  @UiThread
  public PrizeRecordDialog_ViewBinding(final PrizeRecordDialog target, View source) {
    this.target = target;

    View view;
    target.prizeRecordRecycler = Utils.findRequiredViewAsType(source, R.id.prize_record_recycler, "field 'prizeRecordRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.prize_record_cancel_iv, "method 'viewClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prize_record_sure_iv, "method 'viewClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeRecordDialog target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prizeRecordRecycler = null;

    // Removing the listeners drops the views' references back to the dialog through the anonymous
    // listeners.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
