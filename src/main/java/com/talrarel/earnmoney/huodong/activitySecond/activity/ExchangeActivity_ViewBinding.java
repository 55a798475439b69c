/*
 * Connects an ExchangeActivity to its layout. The constructor finds each view the activity uses
 * inside the given source view and stores it in the activity's fields. It gives eight exchange
 * image views a click listener, and all eight forward to the activity's one onViewClicked method.
 * Those eight views are also kept in this object's own fields so that unbind can detach their
 * listeners later. The constructor must run before the activity reads any bound field, and unbind
 * may be called only once; afterwards the activity's view fields are null again.
 */
package com.talrarel.earnmoney.huodong.activitySecond.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class ExchangeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ExchangeActivity target;

  /**
   * Kept only so unbind can clear the listener; the seven view fields below serve the same purpose
   * for their own images.
   */
  private View hwP30View;

  private View bluetoothView;

  private View lanView;

  private View daiSengView;

  private View usbView;

  private View ex68888View;

  private View ex8888View;

  private View riceView;

  /**
   * Each lookup searches within source by resource id and throws if the id is absent, so a layout
   * missing any of these views fails here instead of leaving a null field; the string argument
   * only names the field or method in that error.
   */
  @UiThread
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view, so one instance is both cast into the activity field
    // and given its listener.
    View view;
    target.tvActivityDate = Utils.findRequiredViewAsType(source, R.id.tv_activity_date, "field 'tvActivityDate'", TextView.class);
    // Clickable images use findRequiredView plus castView instead of one typed lookup: the untyped
    // View is kept for unbind and the typed one goes to the activity.
    view = Utils.findRequiredView(source, R.id.iv_ex_hw_p30, "field 'ivExHwP30' and method 'onViewClicked'");
    target.ivExHwP30 = Utils.castView(view, R.id.iv_ex_hw_p30, "field 'ivExHwP30'", ImageView.class);
    hwP30View = view;
    // The debouncing listener drops a click that follows too closely on one already being handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // Every exchange image calls this same method with the tapped view, so the method must
        // tell the images apart from v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ex_bluetooth, "field 'ivExBluetooth' and method 'onViewClicked'");
    target.ivExBluetooth = Utils.castView(view, R.id.iv_ex_bluetooth, "field 'ivExBluetooth'", ImageView.class);
    bluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ex_lan, "field 'ivExLan' and method 'onViewClicked'");
    target.ivExLan = Utils.castView(view, R.id.iv_ex_lan, "field 'ivExLan'", ImageView.class);
    lanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ex_dai_seng, "field 'ivExDaiSeng' and method 'onViewClicked'");
    target.ivExDaiSeng = Utils.castView(view, R.id.iv_ex_dai_seng, "field 'ivExDaiSeng'", ImageView.class);
    daiSengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ex_usb, "field 'ivExUsb' and method 'onViewClicked'");
    target.ivExUsb = Utils.castView(view, R.id.iv_ex_usb, "field 'ivExUsb'", ImageView.class);
    usbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Container layouts are bound by type only and get no listeners.
    target.llAwards = Utils.findRequiredViewAsType(source, R.id.ll_awards, "field 'llAwards'", LinearLayout.class);
    target.clHwP30 = Utils.findRequiredViewAsType(source, R.id.cl_hw_p30, "field 'clHwP30'", ConstraintLayout.class);
    target.clBluetooth = Utils.findRequiredViewAsType(source, R.id.cl_bluetooth, "field 'clBluetooth'", ConstraintLayout.class);
    target.clLan = Utils.findRequiredViewAsType(source, R.id.cl_lan, "field 'clLan'", ConstraintLayout.class);
    target.clDaiSeng = Utils.findRequiredViewAsType(source, R.id.cl_dai_seng, "field 'clDaiSeng'", ConstraintLayout.class);
    target.clUsb = Utils.findRequiredViewAsType(source, R.id.cl_usb, "field 'clUsb'", ConstraintLayout.class);
    target.cl68888 = Utils.findRequiredViewAsType(source, R.id.cl_68888, "field 'cl68888'", ConstraintLayout.class);
    target.cl8888 = Utils.findRequiredViewAsType(source, R.id.cl_8888, "field 'cl8888'", ConstraintLayout.class);
    // This image, the next one and the rice image below follow the same find, cast, keep, listen
    // steps as the first five.
    view = Utils.findRequiredView(source, R.id.iv_ex_68888, "field 'ivEx68888' and method 'onViewClicked'");
    target.ivEx68888 = Utils.castView(view, R.id.iv_ex_68888, "field 'ivEx68888'", ImageView.class);
    ex68888View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ex_8888, "field 'ivEx8888' and method 'onViewClicked'");
    target.ivEx8888 = Utils.castView(view, R.id.iv_ex_8888, "field 'ivEx8888'", ImageView.class);
    ex8888View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clRice = Utils.findRequiredViewAsType(source, R.id.cl_rice, "field 'clRice'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ex_rice, "field 'ivExRice' and method 'onViewClicked'");
    target.ivExRice = Utils.castView(view, R.id.iv_ex_rice, "field 'ivExRice'", ImageView.class);
    riceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.bkgIv = Utils.findRequiredViewAsType(source, R.id.bkg_iv, "field 'bkgIv'", ImageView.class);
    target.titleBkgIv = Utils.findRequiredViewAsType(source, R.id.title_bkg_iv, "field 'titleBkgIv'", ImageView.class);
    target.exWinIv = Utils.findRequiredViewAsType(source, R.id.ex_win_iv, "field 'exWinIv'", ImageView.class);
    // Eight award images, numbered 1 to 8, are bound by type only, with no listeners.
    target.award_1_iv = Utils.findRequiredViewAsType(source, R.id.award_1_iv, "field 'award_1_iv'", ImageView.class);
    target.award_2_iv = Utils.findRequiredViewAsType(source, R.id.award_2_iv, "field 'award_2_iv'", ImageView.class);
    target.award_3_iv = Utils.findRequiredViewAsType(source, R.id.award_3_iv, "field 'award_3_iv'", ImageView.class);
    target.award_4_iv = Utils.findRequiredViewAsType(source, R.id.award_4_iv, "field 'award_4_iv'", ImageView.class);
    target.award_5_iv = Utils.findRequiredViewAsType(source, R.id.award_5_iv, "field 'award_5_iv'", ImageView.class);
    target.award_6_iv = Utils.findRequiredViewAsType(source, R.id.award_6_iv, "field 'award_6_iv'", ImageView.class);
    target.award_7_iv = Utils.findRequiredViewAsType(source, R.id.award_7_iv, "field 'award_7_iv'", ImageView.class);
    target.award_8_iv = Utils.findRequiredViewAsType(source, R.id.award_8_iv, "field 'award_8_iv'", ImageView.class);
  }

  /**
   * Reads target and clears it before anything else, so a repeat call fails with
   * IllegalStateException instead of running twice; each bound activity field is then set back to
   * null.
   */
  @Override
  @CallSuper
  public final void unbind() {
    ExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivityDate = null;
    target.ivExHwP30 = null;
    target.ivExBluetooth = null;
    target.ivExLan = null;
    target.ivExDaiSeng = null;
    target.ivExUsb = null;
    target.llAwards = null;
    target.clHwP30 = null;
    target.clBluetooth = null;
    target.clLan = null;
    target.clDaiSeng = null;
    target.clUsb = null;
    target.cl68888 = null;
    target.cl8888 = null;
    target.ivEx68888 = null;
    target.ivEx8888 = null;
    target.clRice = null;
    target.ivExRice = null;
    target.ivTitle = null;
    target.bkgIv = null;
    target.titleBkgIv = null;
    target.exWinIv = null;
    target.award_1_iv = null;
    target.award_2_iv = null;
    target.award_3_iv = null;
    target.award_4_iv = null;
    target.award_5_iv = null;
    target.award_6_iv = null;
    target.award_7_iv = null;
    target.award_8_iv = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures the activity and would keep it reachable from the views.
    hwP30View.setOnClickListener(null);
    hwP30View = null;
    bluetoothView.setOnClickListener(null);
    bluetoothView = null;
    lanView.setOnClickListener(null);
    lanView = null;
    daiSengView.setOnClickListener(null);
    daiSengView = null;
    usbView.setOnClickListener(null);
    usbView = null;
    ex68888View.setOnClickListener(null);
    ex68888View = null;
    ex8888View.setOnClickListener(null);
    ex8888View = null;
    riceView.setOnClickListener(null);
    riceView = null;
  }
}
