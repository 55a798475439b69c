/*
 * Attaches a NormalTurnRedpacketDialog to its inflated layout. The constructor looks up thirteen
 * views by id into the dialog's fields. It routes clicks from eight views (the six tiles and two
 * cancel views) through debounced listeners to the dialog's ViewClick. Those eight views are also
 * kept here, so unbind can remove their listeners after it has nulled the dialog's fields. unbind
 * may run once, and the next call throws.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class NormalTurnRedpacketDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private NormalTurnRedpacketDialog target;

  /**
   * References to each view that has a listener, kept apart from the dialog's fields so unbind can
   * still reach them after clearing those fields.
   */
  private View viewGongxiFacai;

  private View viewDajiDali;

  private View viewZhaocaiJinbao;

  private View viewCaiyunHengtong;

  private View viewBafangLaicai;

  private View viewFuguiYouyu;

  private View viewCancelIv;

  private View viewCancelImageView;

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is missing or the view has the
   * wrong type, so the layout must contain every listed id. The string argument names the field or
   * method in that failure message.
   */
  @UiThread
  public NormalTurnRedpacketDialog_ViewBinding(final NormalTurnRedpacketDialog target,
      View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", ConstraintLayout.class);
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'dialogLayout'", ConstraintLayout.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.ads_layout, "field 'adsLayout'", FrameLayout.class);
    target.adsRootLayout = Utils.findRequiredViewAsType(source, R.id.ad_root, "field 'adsRootLayout'", RelativeLayout.class);
    target.turnRedPacketTimesTv = Utils.findRequiredViewAsType(source, R.id.turn_redPacket_times_tv, "field 'turnRedPacketTimesTv'", TextView.class);
    target.turnRedPacketHeaderIv = Utils.findRequiredViewAsType(source, R.id.turn_redPacket_header_iv, "field 'turnRedPacketHeaderIv'", ImageView.class);
    // turnRedPacketView is kept as a plain View, so no cast is made.
    target.turnRedPacketView = Utils.findRequiredView(source, R.id.turn_redPacket_view, "field 'turnRedPacketView'");
    // Each tile is fetched once as a View, cast for its field, and the same instance receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.gongxi_facai_iv, "field 'gonxiIv' and method 'ViewClick'");
    target.gonxiIv = Utils.castView(view, R.id.gongxi_facai_iv, "field 'gonxiIv'", ImageView.class);
    viewGongxiFacai = view;
    // The listener is debounced, so rapid repeated clicks are collapsed before they reach
    // ViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daji_dali_iv, "field 'dajidaliIv' and method 'ViewClick'");
    target.dajidaliIv = Utils.castView(view, R.id.daji_dali_iv, "field 'dajidaliIv'", ImageView.class);
    viewDajiDali = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhaocai_jinbao_iv, "field 'zhaocaiIv' and method 'ViewClick'");
    target.zhaocaiIv = Utils.castView(view, R.id.zhaocai_jinbao_iv, "field 'zhaocaiIv'", ImageView.class);
    viewZhaocaiJinbao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.caiyun_hengtong_iv, "field 'caiyunIv' and method 'ViewClick'");
    target.caiyunIv = Utils.castView(view, R.id.caiyun_hengtong_iv, "field 'caiyunIv'", ImageView.class);
    viewCaiyunHengtong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bafang_laicai_iv, "field 'bafangIv' and method 'ViewClick'");
    target.bafangIv = Utils.castView(view, R.id.bafang_laicai_iv, "field 'bafangIv'", ImageView.class);
    viewBafangLaicai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fugui_youyu_iv, "field 'fuguiIv' and method 'ViewClick'");
    target.fuguiIv = Utils.castView(view, R.id.fugui_youyu_iv, "field 'fuguiIv'", ImageView.class);
    viewFuguiYouyu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // The two cancel views have no fields on the dialog, so only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.turn_redPacket_cancel_iv, "method 'ViewClick'");
    viewCancelIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.turn_redpack_cancel_imageView, "method 'ViewClick'");
    viewCancelImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final NormalTurnRedpacketDialog target = this.target;
    // A second call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's onReady relies on adsLayout being null here to stop after dismiss.
    target.rootLayout = null;
    target.dialogLayout = null;
    target.adsLayout = null;
    target.adsRootLayout = null;
    target.turnRedPacketTimesTv = null;
    target.turnRedPacketHeaderIv = null;
    target.turnRedPacketView = null;
    target.gonxiIv = null;
    target.dajidaliIv = null;
    target.zhaocaiIv = null;
    target.caiyunIv = null;
    target.bafangIv = null;
    target.fuguiIv = null;

    // Removing the listeners drops the views' references back to the dialog, which the anonymous
    // listeners capture.
    viewGongxiFacai.setOnClickListener(null);
    viewGongxiFacai = null;
    viewDajiDali.setOnClickListener(null);
    viewDajiDali = null;
    viewZhaocaiJinbao.setOnClickListener(null);
    viewZhaocaiJinbao = null;
    viewCaiyunHengtong.setOnClickListener(null);
    viewCaiyunHengtong = null;
    viewBafangLaicai.setOnClickListener(null);
    viewBafangLaicai = null;
    viewFuguiYouyu.setOnClickListener(null);
    viewFuguiYouyu = null;
    viewCancelIv.setOnClickListener(null);
    viewCancelIv = null;
    viewCancelImageView.setOnClickListener(null);
    viewCancelImageView = null;
  }
}
