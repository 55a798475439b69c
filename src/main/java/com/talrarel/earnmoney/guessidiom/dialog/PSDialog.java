/*
 * Shows the player's remaining stamina with a recovery countdown, can offer a rewarded video that
 * adds one to today's watch count, and displays a native feed ad. The constructor builds the text
 * through updateView, decides from type and the daily watch quota whether the video button
 * appears, then posts the ad and video requests onto the ad container. While the dialog is
 * showing, updateView and refreshView keep the countdown current through the timer view's
 * completion callback. Every exit goes through dismiss, whose listener reports the rewarded flag
 * to OnCompleteListener; show() holds the close button back for a few seconds.
 */
package com.talrarel.earnmoney.guessidiom.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrarel.earnmoney.view.TimerTextView;

import unnamed.AdIdProvider;
import unnamed.AdManager;
import unnamed.AnalyticsHub;
import unnamed.AppManager;
import unnamed.DateUtils;
import unnamed.FeedAdManager;
import unnamed.GuessIdiomRules;
import unnamed.PrefsUtils;
import unnamed.RemoteConfig;
import drink.water.keep.health.R;
import unnamed.RewardVideoManager;
import unnamed.ServerTimeSync;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;

public class PSDialog extends Dialog {

    private Context context;
    @BindView(R.id.ad_container) RelativeLayout adContainer;
    @BindView(R.id.ps_tv) TextView psTv;
    @BindView(R.id.ps_timer_view) TimerTextView psTimerView;
    @BindView(R.id.watch_video_layout) LinearLayout watchVideoLayout;
    @BindView(R.id.count_down_time_tv) TextView closeTimeTv;
    @BindView(R.id.count_down_btn) ImageView closeBtn;
    /**
     * Cached by updateView; the constructor reads it right after updateView runs.
     */
    private int physicalStrength;
    /**
     * Only "CLICK_PS_BUTTON" and "NEXT_QUESTION" can show the video button or preload a video; any
     * other value gets neither.
     */
    private String type;
    Unbinder unbinder;
    private OnCompleteListener listener;
    String rewardVideoId;
    /**
     * True only after a video that actually appeared has been closed; passed to onComplete on
     * dismissal.
     */
    boolean rewarded;
    boolean videoRequested;
    boolean rewardReady;
    private FeedAdManager.FeedAdHolder nativeAd;
    String nativeAdId;

    /**
     * Called once per dismissal, whatever the path, with whether a video reward was earned.
     */
    public interface OnCompleteListener {
        void onComplete(boolean rewarded);
    }

    /**
     * 构造函数
     *
     * @param context 当前context
     * @param type 对话框类型
     * @param listener dialog消失时回调
     */
    public PSDialog(@NonNull Context context, String type, OnCompleteListener listener) {
        super(context, R.style.dialogNoBg);
        View contentView = View.inflate(context, R.layout.dialog_physical_strength_layout, null);
        unbinder = ButterKnife.bind(this, contentView);
        setContentView(contentView);
        this.context = context;
        this.listener = listener;
        this.type = type;

        Window dialogWindow = getWindow();
        assert dialogWindow != null;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Must run before the check below because it sets physicalStrength.
        updateView();
        // 显示看视频加体力按钮
        if ((type.equals("CLICK_PS_BUTTON")
                && GuessIdiomRules.getInstance().getWatchVideoTimesToday() < GuessIdiomRules.getInstance().getWatchVideoLimit() && physicalStrength == 0)
                || (type.equals("NEXT_QUESTION")
                && GuessIdiomRules.getInstance().getWatchVideoTimesToday() < GuessIdiomRules.getInstance().getWatchVideoLimit())) {
            watchVideoLayout.setVisibility(View.VISIBLE);
            watchVideoLayout.setOnClickListener(this::onWatchVideoClicked);
        }
        closeBtn.setOnClickListener(this::onCloseClicked);
        // Close taps, a rewarded video and any outside dismiss call all end in onDialogDismissed.
        setOnDismissListener(this::onDialogDismissed);
        // 请求信息流广告
        adContainer.post(() -> {
            // Chooses between two native ad ids depending on the AdIdProvider check.
            nativeAdId = AdIdProvider.isBytedanceIn() ? "PS_DIALOG_NATIVE_AD_ID_PANGLE" : "PS_DIALOG_NATIVE_AD_ID";
            nativeAd = FeedAdManager.getInstance(nativeAdId).requestAd(context, adContainer, AdManager.AdPlacement.IDIOM_PS, new FeedAdManager.AdReadyListener() {
                @Override
                public void onReady() {
                    super.onReady();
                    adContainer.setVisibility(View.VISIBLE);
                    FeedAdManager.getInstance(nativeAdId).showAd(adContainer, null);
                    // Reveals the container by scaling its height from 0 to 1 over 300 ms.
                    ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(adContainer, "scaleY", 0f, 1f);
                    scaleAnim.setDuration(300);
                    scaleAnim.start();
                }
            }, AdManager.buildGuessIdiomLayout());
            // 请求视频广告
            if ((type.equals("CLICK_PS_BUTTON")
                    && GuessIdiomRules.getInstance().getWatchVideoTimesToday() < GuessIdiomRules.getInstance().getWatchVideoLimit() && GuessIdiomRules.getInstance().getRemainingIdiomTimes() == 0)
                    || (type.equals("NEXT_QUESTION")
                    && GuessIdiomRules.getInstance().getWatchVideoTimesToday() < GuessIdiomRules.getInstance().getWatchVideoLimit())) {
                rewardVideoId = AdIdProvider.isBytedanceIn() ? "PS_DIALOG_VIDEO_AD_ID_PANGLE" : "PS_DIALOG_VIDEO_AD_ID";
                if (!RewardVideoManager.getInstance(rewardVideoId).isReady()) {
                    RewardVideoManager.getInstance(rewardVideoId).loadVideo(AppManager.getInstance().context, RewardVideoManager.RewardScene.VideoTask);
                }
            }
        });
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        if (null != listener) {
            listener.onComplete(rewarded);
        }
    }

    private void onWatchVideoClicked(View view) {
        // Repeat taps are ignored until the video closes or turns out to be unavailable.
        if (videoRequested) { // 防多次点击
            return;
        }
        AnalyticsHub.getInstance().trackEvent("click_add_sp_video");
        videoRequested = true;
        // When the video is not ready, the user sees a toast, a load starts and the guard is
        // cleared so the next tap retries.
        if (RewardVideoManager.getInstance(rewardVideoId).isReady()) { // 展示视频
            if (isActivityAlive()) {
                RewardVideoManager.ListenerAdapter listener = new RewardVideoManager.ListenerAdapter() {

                    @Override
                    public void onShown() {
                        rewardReady = true;
                    }

                    @Override
                    public void onClosed() {
                        // The guard is cleared on every close; the count and dismissal happen only
                        // if the video was shown.
                        videoRequested = false;
                        if (rewardReady) {
                            // 累加次数
                            int times = GuessIdiomRules.getInstance().getWatchVideoTimesToday();
                            PrefsUtils.putInt("watch_video_times_every_day", times + 1);
                            rewardReady = false;
                            rewarded = true;
                            // rewarded is set before dismiss so the dismiss listener reports true.
                            dismiss();
                        }
                        // Loads a replacement video after every close.
                        RewardVideoManager.getInstance(rewardVideoId).loadVideo(AppManager.getInstance().context, RewardVideoManager.RewardScene.VideoTask);
                    }
                };
                RewardVideoManager.getInstance(rewardVideoId).showVideo((Activity) context, listener);
            }
        } else { // 视频不可用
            ToastUtils.showToast(context.getString(R.string.dialog_content_video_not_ready));
            RewardVideoManager.getInstance(rewardVideoId).loadVideo(AppManager.getInstance().context, RewardVideoManager.RewardScene.VideoTask);
            videoRequested = false;
        }
    }

    private void updateView() {
        physicalStrength = GuessIdiomRules.getInstance().getRemainingIdiomTimes(); // 剩余体力值
        // With full stamina there is nothing to recover, so the timer is hidden and the method
        // returns early.
        if (physicalStrength == GuessIdiomRules.getInstance().getIdiomAllTimesLimit()) { // 体力已满
            if (isActivityAlive()) {
                if (psTimerView != null) {
                    psTimerView.setVisibility(View.GONE);
                }
                if (psTv != null) {
                    psTv.setText("你还有" + physicalStrength + "体力值");
                }
            }
            return;
        }
        // 体力未满，开始体力恢复倒计时
        long currentTime = DateUtils.toMillis(ServerTimeSync.getServerDate());
        // Defaults to -1 when no end time has been stored.
        long lastPSEndTime = PrefsUtils.getLong("last_ps_end_time", -1L);
        // Worked example with a 30-minute window: last end 1,000,000 ms and now 1,600,000 ms give
        // 1,000,000 + 1,800,000 − 1,600,000 = 1,200,000 ms, which is 20 minutes left.
        long countDownTime = lastPSEndTime + GuessIdiomRules.getInstance().getRemindWindowMinutes() * 60 * 1000 - currentTime;
        if (isActivityAlive()) {
            if (psTv != null) {
                psTv.setText("你还有" + physicalStrength + "体力值");
            }
            if (psTimerView != null) {
                psTimerView.setVisibility(View.VISIBLE);
                boolean startCountDown = PrefsUtils.getBoolean("start_ps_count_down");
                // Inside the window with no countdown started, the next-day message is shown; a
                // started countdown wins otherwise; if neither holds, the timer keeps its previous
                // text.
                if (GuessIdiomRules.getInstance().isInRemindWindow() && !startCountDown) {
                    psTimerView.setText("稍等片刻，体力值将在明日0点后恢复～");
                } else if (startCountDown) {
                    // When the countdown ends, scheduleRefresh reruns updateView a second later,
                    // which may start the next countdown.
                    psTimerView.showCountdown(countDownTime, this::scheduleRefresh, " 后体力+1");
                }
            }
        }
    }

    private void scheduleRefresh() {
        // The Handler uses the Looper of the calling thread, and the delay gives stored values
        // time to change before the view is rebuilt.
        new Handler().postDelayed(this::refreshView, 1000);
    }

    private void refreshView() {
        // Stops the refresh loop once the dialog is no longer showing.
        if (isShowing()) {
            updateView();
        }
    }

    /**
     * Also false for non-Activity contexts; updateView only touches its views when this is true.
     */
    private boolean isActivityAlive() {
        boolean ret = context != null;
        if (ret) {
            ret = (context instanceof Activity) && !((Activity) context).isFinishing();
        }
        return ret;
    }

    @Override
    public void show() {
        super.show();
        // 显示关闭
        new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isShowing()) {
                    closeTimeTv.setText(String.valueOf(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                try {
                    closeTimeTv.setVisibility(View.GONE);
                    closeBtn.setVisibility(View.VISIBLE);
                    // The close button appears but stays unclickable for delayTime: 1000 ms when a
                    // native ad id is set and RemoteConfig allows that ad, otherwise 0.
                    closeBtn.setClickable(false);
                    int delayTime = 0;
                    if (!TextUtils.isEmpty(nativeAdId) && RemoteConfig.getInstance().isAdAllowed(nativeAdId, nativeAd.networkId, nativeAd.isApp)) {
                        delayTime = 1000;
                    }
                    ThreadUtils.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeBtn.setClickable(true);
                        }
                    }, delayTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
