/*
 * Connects AwardChipDialog's @BindView fields to the views in the inflated layout and routes
 * confirm-area taps to viewClick. ButterKnife.bind in the dialog's constructor creates it and
 * returns it as the dialog's Unbinder. The constructor fills every field from source, and unbind
 * reverses this by nulling the fields and removing the click listener. unbind may run only once:
 * after that, target is null and a second call throws.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class AwardChipDialog_ViewBinding implements Unbinder {
  private AwardChipDialog target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View sureLayoutView;

  @UiThread
  public AwardChipDialog_ViewBinding(AwardChipDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type, so a layout mismatch fails at construction.
    target.chipIv = Utils.findRequiredViewAsType(source, R.id.chip_iv, "field 'chipIv'", ImageView.class);
    target.chipNameTv = Utils.findRequiredViewAsType(source, R.id.chip_name_tv, "field 'chipNameTv'", TextView.class);
    target.chipCountTv = Utils.findRequiredViewAsType(source, R.id.chip_count_tv, "field 'chipCountTv'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.award_chip_ad_container, "field 'adContainer'", RelativeLayout.class);
    target.chipContainerGroup = Utils.findRequiredViewAsType(source, R.id.chip_container_group, "field 'chipContainerGroup'", Group.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sureBtn'", TextView.class);
    target.chipHeaderIv = Utils.findRequiredViewAsType(source, R.id.get_chip_header_iv, "field 'chipHeaderIv'", ImageView.class);
    target.titleView = Utils.findRequiredView(source, R.id.bg_view, "field 'titleView'");
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'videoIv'", ImageView.class);
    target.dialog_layout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'dialog_layout'", ConstraintLayout.class);
    // sure_layout is both a field and a click target, so it is found as a plain View, cast
    // separately for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.sure_layout, "field 'sureLayout' and method 'viewClick'");
    target.sureLayout = Utils.castView(view, R.id.sure_layout, "field 'sureLayout'", LinearLayout.class);
    sureLayoutView = view;
    // The debouncing listener drops rapid repeat taps before they reach viewClick.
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
    AwardChipDialog target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.chipIv = null;
    target.chipNameTv = null;
    target.chipCountTv = null;
    target.adContainer = null;
    target.chipContainerGroup = null;
    target.sureBtn = null;
    target.chipHeaderIv = null;
    target.titleView = null;
    target.videoIv = null;
    target.dialog_layout = null;
    target.sureLayout = null;

    sureLayoutView.setOnClickListener(null);
    sureLayoutView = null;
  }
}
