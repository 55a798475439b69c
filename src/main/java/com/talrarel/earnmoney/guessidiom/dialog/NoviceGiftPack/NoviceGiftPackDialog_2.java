/*
 * Shows one of two progress-gated coin packs in a dialog that cannot be cancelled. The constructor
 * picks the pack from the packKey argument and the current milestone index. For
 * "NOVICE_GIFT_PACK_2" the mission is FIRST_5Q_BIG_AWARD for 30000 coins, with progress taken from
 * the stored correct-answer count. Any other key gives FIRST_5LV_BIG_AWARD for 50000, with
 * progress taken from the milestone index. Progress 5 or more lets a tap submit the mission and
 * write the packKey preference; below 5 a tap opens GuessIdiomActivity when a listener exists.
 */
package com.talrarel.earnmoney.guessidiom.dialog.NoviceGiftPack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrarel.earnmoney.guessidiom.GuessIdiomActivity;

import unnamed.ApiClient;
import unnamed.AnalyticsHub;
import unnamed.CashResponse;
import unnamed.CoinRecordManager;
import unnamed.DismissListener;
import unnamed.GuessIdiomRules;
import unnamed.LoadingDialogManager;
import unnamed.PrefsUtils;
import drink.water.keep.health.R;
import unnamed.ToastUtils;
import unnamed.UserStore;

public class NoviceGiftPackDialog_2 extends Dialog {
    /**
     * Set once in the constructor and never refreshed, so a tap acts on the progress shown when
     * the dialog was built.
     */
    int progress;
    Context context;
    DismissListener dismissListener;
    Unbinder binding;
    /**
     * The constructor may replace the argument; the final value is the preference key that a
     * successful claim writes.
     */
    String packKey;

    @BindView(R.id.close_btn)
    ImageView closeBtn;

    @BindView(R.id.get_coin_tv)
    TextView getCoinTv;

    @BindView(R.id.new_user_title)
    TextView titleTv;

    @BindView(R.id.cur_progress_tv)
    TextView curProgressTv;

    @BindView(R.id.coin_iv)
    ImageView coinIv;

    @BindView(R.id.coin_award_tv)
    TextView coinTv;


    public NoviceGiftPackDialog_2(@NonNull Context context, String packKey, DismissListener dismissListener) {
        super(context, R.style.dialogNoBg);
        View rootView = View.inflate(context, R.layout.dialog_n_g_p_layout_2, null);
        binding = ButterKnife.bind(this, rootView);
        setContentView(rootView);
        this.context = context;
        this.dismissListener = dismissListener;
        this.packKey = packKey;
        // Window配置
        Window dialogWindow = getWindow();
        assert dialogWindow != null;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        int curIdiomLevel = GuessIdiomRules.getInstance().findCurrentMilestoneIndex();
        // At milestone 5 or more the argument is overridden. With no listener the key is always
        // pack 3; with a listener it is pack 2 unless pack 2's preference is already true.
        // Example: index 6, a listener, pack 2 unclaimed gives pack 2 and 30000 coins.
        if (curIdiomLevel >= 5) {
            if (dismissListener == null) {
                this.packKey = "NOVICE_GIFT_PACK_3";
            } else {
                if (PrefsUtils.getBoolean("NOVICE_GIFT_PACK_2")) {
                    this.packKey = "NOVICE_GIFT_PACK_3";
                } else {
                    this.packKey = "NOVICE_GIFT_PACK_2";
                }
            }
        }
        int coin;
        String key;
        // Below milestone 5 the argument is kept as given, so it must be non-null here; any key
        // other than pack 2 takes the level branch.
        if (this.packKey.equals("NOVICE_GIFT_PACK_2")) {
            AnalyticsHub.getInstance().trackEvent("first_5q_award_dialog_show");
            coin = 30000;
            key = "FIRST_5Q_BIG_AWARD";

            // Example: 3 stored correct answers makes progress 3, so the button reads "去答题" and a
            // tap leads to answering instead of claiming.
            progress = PrefsUtils.getInt("idiom_correct_times", 0);
            curProgressTv.setText("(已答对" + progress + "题)");
            titleTv.setText("答对5题可领");

        } else {
            AnalyticsHub.getInstance().trackEvent("first_5lv_award_dialog_show");
            coin = 50000;
            key = "FIRST_5LV_BIG_AWARD";

            // Example: index 5 makes progress 5, which meets the threshold below, so the button
            // offers the claim.
            progress = GuessIdiomRules.getInstance().findCurrentMilestoneIndex();
            curProgressTv.setText("(当前等级" + progress + "级)");
            titleTv.setText("升到5级可领");
        }

        // key and coin are assigned exactly once in each branch, so the lambda can capture them as
        // effectively final.
        getCoinTv.setOnClickListener((view) -> onGetCoinClick(key, coin, view));
        if (progress >= 5) {
            getCoinTv.setText("领取奖励");

        } else {
            getCoinTv.setText("去答题");

        }
        coinTv.setText(String.valueOf(coin));
        closeBtn.setOnClickListener(this::onCloseClick);
    }

    private void onGetCoinClick(String missionKey, int coinAward, View view) {
        if (progress >= 5) {
            if (missionKey.equals("FIRST_5Q_BIG_AWARD")) {
                AnalyticsHub.getInstance().trackEvent("click_first_5q_award");
            } else {
                AnalyticsHub.getInstance().trackEvent("click_first_5lv_award");
            }
            // The cast requires the context to be an Activity; any other context throws before the
            // request.
            LoadingDialogManager.show((Activity) context, "正在领取奖励~");
            ApiClient.getInstance().submitMission(context, missionKey, coinAward, 0, new ApiClient.MissionSubmitCallback() {
                @Override
                public void onSuccess(CashResponse rsp) {
                    // These updates run before the Activity check, so the balance changes even if
                    // the screen has finished.
                    CoinRecordManager.getInstance().addNewbieGift(rsp.data.awardCoin);
                    UserStore.updateCoinAndCash(rsp.data.coin, rsp.data.cash);
                    // Only touch the UI while the hosting activity is still alive
                    if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                        return;
                    }
                    LoadingDialogManager.dismiss();
                    // Writes the final packKey, so a dialog that was switched to pack 3 marks
                    // "NOVICE_GIFT_PACK_3" rather than the key it was given.
                    PrefsUtils.putBoolean(packKey, true);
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
                    // Code -7 shows the server message and other codes a generic one; neither path
                    // writes the preference or notifies the listener.
                    if (code == -7) {
                        ToastUtils.showToast(msg);
                        dismiss();
                    } else {
                        ToastUtils.showToast("领取失败");
                        dismiss();
                    }

                }

            });
        } else {
            // The game screen is opened only when a listener exists; without one the tap just
            // closes the dialog and the listener is never called.
            AnalyticsHub.getInstance().trackEvent("click_first_keep");
            if (null != dismissListener) {
                context.startActivity(new Intent(context, GuessIdiomActivity.class));
            }
            dismiss();
        }
    }

    private void onCloseClick(View view) {
        if (null != dismissListener) {
            dismissListener.onDismiss(false);
        }
        dismiss();
    }
}
