/*
 * Connects the dialog's annotated fields and click handler to the inflated layout. The constructor
 * looks up each required view, casts it to the field's type and writes it into the target's
 * package-visible fields. It also routes the six prize images and both cancel buttons to
 * `ViewClick` through debouncing listeners. `unbind` reverses this: it nulls the fields and
 * detaches the listeners, and it can run only once per binding.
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

/**
 * Keeps each clicked view, in addition to the target, so that `unbind` can remove the listeners it
 * set.
 */
public class TurnRedpacketDialog_ViewBinding implements Unbinder {
    private TurnRedpacketDialog target;
    private View gonxiView;
    private View dajidaliView;
    private View zhaocaiView;
    private View caiyunView;
    private View bafangView;
    private View fuguiView;
    private View cancelView;
    private View cancelImageView;

    @UiThread
    public TurnRedpacketDialog_ViewBinding(TurnRedpacketDialog target, View view) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(view, R.id.root, "field 'rootLayout'", ConstraintLayout.class);
        target.dialogLayout = Utils.findRequiredViewAsType(view, R.id.dialog_layout, "field 'dialogLayout'", ConstraintLayout.class);

        target.adsLayout = Utils.findRequiredViewAsType(view, R.id.ads_layout, "field 'adsLayout'", FrameLayout.class);

        target.luckyStyleLayout1 = Utils.findRequiredViewAsType(view, R.id.lucky_style_layout_1, "field 'luckyStyleLayout1'", ConstraintLayout.class);

        target.luckyStyleLayout2 = Utils.findRequiredViewAsType(view, R.id.lucky_style_layout_2, "field 'luckyStyleLayout2'", ConstraintLayout.class);


        target.adsRootLayout = Utils.findRequiredViewAsType(view, R.id.ad_root, "field 'adsRootLayout'", RelativeLayout.class);


        target.turnRedPacketTimesTv = Utils.findRequiredViewAsType(view, R.id.turn_redPacket_times_tv, "field 'turnRedPacketTimesTv'", TextView.class);


        target.turnRedPacketHeaderIv = Utils.findRequiredViewAsType(view, R.id.turn_redPacket_header_iv, "field 'turnRedPacketHeaderIv'", ImageView.class);

        // Bound as a plain `View` with no cast, matching the field's declared type.
        target.turnRedPacketView = Utils.findRequiredView(view, R.id.turn_redPacket_view, "field 'turnRedPacketView'");

        View gonxi = Utils.findRequiredView(view, R.id.gongxi_facai_iv, "field 'gonxiIv' and method 'ViewClick'");
        target.gonxiIv = Utils.castView(gonxi, R.id.gongxi_facai_iv, "field 'gonxiIv'", ImageView.class);
        gonxiView = gonxi;
        // `DebouncingOnClickListener` drops a click that arrives before the previous click's
        // posted reset has run, so a rapid double tap on these images reaches `ViewClick` only
        // once.
        gonxi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.ViewClick(view);
            }
        });

        View dajidali = Utils.findRequiredView(view, R.id.daji_dali_iv, "field 'dajidaliIv' and method 'ViewClick'");

        target.dajidaliIv = Utils.castView(dajidali, R.id.daji_dali_iv, "field 'dajidaliIv'", ImageView.class);
        dajidaliView = dajidali;
        dajidali.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.ViewClick(view);
            }
        });

        View zhaocai = Utils.findRequiredView(view, R.id.zhaocai_jinbao_iv, "field 'zhaocaiIv' and method 'ViewClick'");
        target.zhaocaiIv = Utils.castView(zhaocai, R.id.zhaocai_jinbao_iv, "field 'zhaocaiIv'", ImageView.class);
        zhaocaiView = zhaocai;
        zhaocai.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.ViewClick(view);
            }
        });

        View caiyun = Utils.findRequiredView(view, R.id.caiyun_hengtong_iv, "field 'caiyunIv' and method 'ViewClick'");

        target.caiyunIv = Utils.castView(caiyun, R.id.caiyun_hengtong_iv, "field 'caiyunIv'", ImageView.class);
        caiyunView = caiyun;
        caiyun.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.ViewClick(view);
            }
        });

        View bafang = Utils.findRequiredView(view, R.id.bafang_laicai_iv, "field 'bafangIv' and method 'ViewClick'");

        target.bafangIv = Utils.castView(bafang, R.id.bafang_laicai_iv, "field 'bafangIv'", ImageView.class);
        bafangView = bafang;
        bafang.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.ViewClick(view);
            }
        });

        View fugui = Utils.findRequiredView(view, R.id.fugui_youyu_iv, "field 'fuguiIv' and method 'ViewClick'");

        target.fuguiIv = Utils.castView(fugui, R.id.fugui_youyu_iv, "field 'fuguiIv'", ImageView.class);
        fuguiView = fugui;
        fugui.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.ViewClick(view);
            }
        });
        // The cancel views are only wired to the handler and are not stored in target fields; they
        // are kept here so `unbind` can detach them.
        cancelView = Utils.findRequiredView(view, R.id.turn_redPacket_cancel_iv, "method 'ViewClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.ViewClick(v);
            }
        });

        cancelImageView = Utils.findRequiredView(view, R.id.turn_redpack_cancel_imageView, "method 'ViewClick'");
        cancelImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.ViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        TurnRedpacketDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rootLayout = null;
            target.dialogLayout = null;
            target.adsLayout = null;
            target.luckyStyleLayout1 = null;
            target.luckyStyleLayout2 = null;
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
            gonxiView.setOnClickListener(null);
            gonxiView = null;
            dajidaliView.setOnClickListener(null);
            dajidaliView = null;
            zhaocaiView.setOnClickListener(null);
            zhaocaiView = null;
            caiyunView.setOnClickListener(null);
            caiyunView = null;
            bafangView.setOnClickListener(null);
            bafangView = null;
            fuguiView.setOnClickListener(null);
            fuguiView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            cancelImageView.setOnClickListener(null);
            cancelImageView = null;
        }
    }
}
