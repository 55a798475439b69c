/*
 * Shows a full-width, centered dialog that cannot be cancelled and offers a one-time coin award,
 * and logs an analytics event when it is built. Tapping the claim image shows a loading dialog and
 * submits mission "FIRST_OPEN_BIG_AWARD" for 20000 coins through ApiClient. The success callback
 * records the awarded coins and updates the stored coin and cash totals. It then checks that the
 * context is an Activity that is not finishing; only then does it hide the loading dialog, set the
 * "NOVICE_GIFT_PACK_1" preference, pass true to the listener and dismiss. Closing passes false
 * instead.
 */
package com.talrarel.earnmoney.guessidiom.dialog.NoviceGiftPack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.ApiClient;
import unnamed.AnalyticsHub;
import unnamed.CashResponse;
import unnamed.CoinRecordManager;
import unnamed.DismissListener;
import unnamed.LoadingDialogManager;
import unnamed.PrefsUtils;
import drink.water.keep.health.R;
import unnamed.ToastUtils;
import unnamed.UserStore;

public class NoviceGiftPackDialog_1 extends Dialog {
    /**
     * Receives true after a successful claim and false on close; it may be null, and then no one
     * is notified.
     */
    DismissListener dismissListener;
    Context context;
    Unbinder binding;

    @BindView(R.id.close_btn)
    ImageView closeBtn;

    @BindView(R.id.get_coin_tv)
    ImageView getCoinTv;


    public NoviceGiftPackDialog_1(@NonNull Context context, DismissListener dismissListener) {
        super(context, R.style.dialogNoBg);
        View rootView = View.inflate(context, R.layout.dialog_n_g_p_layout_1, null);
        // Binding must come before the listener setup at the end of the constructor, because
        // closeBtn and getCoinTv are null until this call fills them.
        binding = ButterKnife.bind(this, rootView);
        setContentView(rootView);
        AnalyticsHub.getInstance().trackEvent("first_open_award_dialog_show");
        this.context = context;
        this.dismissListener = dismissListener;
        // Window配置
        Window dialogWindow = getWindow();
        assert dialogWindow != null;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // Both flags block back-press and outside taps, so only the close or claim tap dismisses
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        closeBtn.setOnClickListener(this::onCloseClick);
        getCoinTv.setOnClickListener(this::onGetCoinClick);

    }

    private void onCloseClick(View view) {
        if (null != dismissListener) {
            dismissListener.onDismiss(false);
        }
        dismiss();
    }

    private void onGetCoinClick(View view) {
        AnalyticsHub.getInstance().trackEvent("click_first_open_award");
        // The cast throws ClassCastException before any request is sent if the dialog was built
        // with a context that is not an Activity.
        LoadingDialogManager.show((Activity) context, "正在领取奖励~");
        // The toast on success shows this requested amount, not rsp.data.awardCoin.
        int coinAward = 20000;

        ApiClient.getInstance().submitMission(context, "FIRST_OPEN_BIG_AWARD", coinAward, 0, new ApiClient.MissionSubmitCallback() {
            @Override
            public void onSuccess(CashResponse rsp) {
                // Both updates run before the Activity check, so the coins are recorded even if
                // the screen has since finished.
                CoinRecordManager.getInstance().addNewbieGift(rsp.data.awardCoin);
                UserStore.updateCoinAndCash(rsp.data.coin, rsp.data.cash);
                // Only touch the UI while the hosting activity is still alive
                if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    return;
                }
                LoadingDialogManager.dismiss();
                PrefsUtils.putBoolean("NOVICE_GIFT_PACK_1", true);
                if (null != dismissListener) {
                    dismissListener.onDismiss(true);
                }
                ToastUtils.showToast("已领取" + coinAward + "金币");
                dismiss();
            }

            @Override
            public void onError(int code, String msg) {
                if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    return;
                }
                LoadingDialogManager.dismiss();
                // Code -7 shows the server's own message and any other code shows a generic text;
                // both paths dismiss without setting the preference or calling the listener.
                if (code == -7) {
                    ToastUtils.showToast(msg);
                    dismiss();
                } else {
                    ToastUtils.showToast("领取失败");
                    dismiss();
                }

            }

        });

    }


}
