/*
 * Shows a non-cancelable, full-width failure popup after a wrong answer, offering either to move
 * on or to retry the level. A retry spends a free hint use when GuessIdiomRules reports any left.
 * Otherwise it goes through a rewarded video, which the deferred setup preloads. The constructor
 * binds views, wires the click handlers and posts the feed-ad request to the ad container; show()
 * then runs a three-second countdown before the next label can be tapped. Each button path closes
 * through dismissWith, which stores a reason that onDismissed passes to the DismissListener: an
 * empty string for moving on, KEY_ONCE_AGAIN for a retry.
 */
package com.talrarel.earnmoney.guessidiom.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.AdIdProvider;
import unnamed.AdManager;
import unnamed.AnalyticsHub;
import unnamed.AppManager;
import unnamed.FeedAdManager;
import unnamed.GuessIdiomRules;
import drink.water.keep.health.R;
import unnamed.RemoteConfig;
import unnamed.RewardVideoManager;
import unnamed.ThreadUtils;

public class GuessIdiomFailDialog extends Dialog {
    @BindView(R.id.ad_container)
    RelativeLayout adContainer;
    private Context context;
    private DismissListener dismissListener;
    @BindView(R.id.next_btn)
    TextView next;
    @BindView(R.id.reward_restart)
    LinearLayout rewardRestart;
    @BindView(R.id.video_iv)
    ImageView videoIv; // visible when no free remind times left
    @BindView(R.id.remind_time_tv)
    TextView remindTimeTv;
    @BindView(R.id.next_tv)
    TextView nextTv;
    @BindView(R.id.count_down_time_tv)
    TextView closeTimeTv;
    /**
     * Set just before dismiss() so onDismissed can forward it; it stays null if dismiss() is
     * called without going through dismissWith.
     */
    private String dismissReason;
    private FeedAdManager.FeedAdHolder adHolder;
    Unbinder unbinder;
    /**
     * Blocks repeated taps in onRewardClicked until retryGame clears it.
     */
    private boolean rewardRequested;
    /**
     * Set when the reward video is shown; read when the video closes to decide whether the retry
     * is earned.
     */
    boolean rewardGranted = false;
    /**
     * Read once in the constructor; it decides both how the retry button looks and whether a retry
     * costs a free use or a video.
     */
    private int freeRemindTimesLeft;

    public GuessIdiomFailDialog(@NonNull Context context, DismissListener dismissListener) {
        super(context, R.style.dialogNoBg);
        View view = View.inflate(context, R.layout.dialog_g_i_fail_layout, null);
        // Must run before any bound view is touched below; it fills the @BindView fields through
        // the generated binding class.
        unbinder = ButterKnife.bind(this, view);
        setContentView(view);
        this.context = context;
        this.dismissListener = dismissListener;
        Window window = getWindow();
        assert window != null;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width, height of the content.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        // With both switched off, neither an outside touch nor back closes the dialog, so its own
        // buttons or a direct dismiss() are the ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        freeRemindTimesLeft = GuessIdiomRules.getInstance().getFreeRemindTimesLeft();
        // With free uses left, the video icon is hidden and the label ends in the remaining count,
        // so 2 uses left gives X2.
        if (freeRemindTimesLeft > 0) {
            videoIv.setVisibility(View.GONE);
            remindTimeTv.setText("查看提示 X" + freeRemindTimesLeft);
        }

        next.setOnClickListener(view1 -> onNextClicked(view1));
        rewardRestart.setOnClickListener(view1 -> onRewardClicked(view1));
        setOnDismissListener(dialog -> onDismissed(dialog));
        nextTv.setOnClickListener(view1 -> onNextTvClicked(view1));

        // Runs later on the UI thread, after the constructor has returned and the container is
        // attached, so the ad request sees a laid-out view.
        adContainer.post(new Runnable() {
            @Override
            public final void run() {
                // Stored so show() can later check whether this feed ad is allowed and, if so,
                // hold back the next label.
                idiomAdId = AdIdProvider.isBytedanceIn() ? "YOUR_AD_UNIT_ID_1" : "YOUR_AD_UNIT_ID_2";
                adHolder = FeedAdManager.getInstance(idiomAdId).requestAd(context, adContainer,
                        AdManager.AdPlacement.IDIOM_NEXT_QUESTION, new FeedAdManager.AdReadyListener() {
                            @Override
                            public final void onReady() {
                                super.onReady();
                                // The container becomes visible only once an ad is ready, then
                                // grows vertically from 0 to full height over 300 ms.
                                adContainer.setVisibility(View.VISIBLE);
                                FeedAdManager.getInstance(idiomAdId).showAd(adContainer, null);
                                ObjectAnimator show = ObjectAnimator.ofFloat(adContainer, "scaleY", 0f, 1f);
                                show.setDuration(300);
                                show.start();
                            }
                        }, AdManager.buildGuessIdiomLayout());

                // Only when no free uses remain does a retry need a video, so only then is one
                // preloaded.
                if (freeRemindTimesLeft <= 0) {
                    videoAdId = AdIdProvider.getRewardAdId();
                    if (!RewardVideoManager.getInstance(videoAdId).isReady()) {
                        RewardVideoManager.getInstance(videoAdId).loadVideo(AppManager.getInstance().context,
                                RewardVideoManager.RewardScene.VideoTask);
                    }
                }
            }
        });
    }

    private void onNextClicked(View view) {
        dismissWith("");
    }

    String idiomAdId;
    private String videoAdId;

    /**
     * Chooses how a retry is paid for: with free uses left it retries at once and spends one use;
     * with none, a ready video is shown and the retry happens when it closes after having been
     * shown; with no video ready, the retry is granted without charge.
     */
    private void onRewardClicked(View view) {
        if (rewardRequested) {
            return;
        }
        AnalyticsHub.getInstance().trackEvent("click_false_mission_video");
        rewardRequested = true;
        if (freeRemindTimesLeft <= 0) {
            if (RewardVideoManager.getInstance(videoAdId).isReady()) {
                if (isActivityAlive()) {
                    RewardVideoManager.ListenerAdapter rewardListener = new RewardVideoManager.ListenerAdapter() {
                        @Override
                        public final void onShown() {
                            rewardGranted = true;
                        }

                        @Override
                        public final void onClosed() {
                            if (rewardGranted) {
                                // Only a video that was shown earns the retry; closing reloads a
                                // video either way for the next attempt.
                                retryGame(false);
                            }
                            RewardVideoManager.getInstance(AdIdProvider.getRewardAdId()).loadVideo(AppManager.getInstance().context,
                                    RewardVideoManager.RewardScene.VideoTask);
                        }
                    };
                    RewardVideoManager.getInstance(AdIdProvider.getRewardAdId()).showVideo((Activity) context, rewardListener);
                }
            } else {
                retryGame(false);
            }
        } else {
            retryGame(true);
        }
    }

    private void onDismissed(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dismissReason);
        }
    }

    private void onNextTvClicked(View view) {
        dismissWith("");
    }

    /**
     * Does nothing unless the host activity is alive, so for a finishing activity the reason is
     * not stored and the dialog stays up.
     */
    private void dismissWith(String reason) {
        if (isActivityAlive()) {
            dismissReason = reason;
            dismiss();
        }
    }

    /**
     * Clears both reward flags, records one free use only when asked, then closes with the retry
     * reason for the listener.
     */
    private void retryGame(boolean costFreeTimes) {
        rewardRequested = false;
        rewardGranted = false;
        if (costFreeTimes) {
            GuessIdiomRules.getInstance().incrementFreeRemindUsed();
        }
        dismissWith("KEY_ONCE_AGAIN");
    }

    @Override
    public void show() {
        super.show();
        // Three-second countdown with one-second ticks; each tick shows whole seconds left by
        // integer division, so 2400 ms remaining displays 2.
        new CountDownTimer(3000, 1000) {

            @Override
            public void onFinish() {
                try {
                    closeTimeTv.setVisibility(View.GONE);
                    nextTv.setVisibility(View.VISIBLE);
                    // The next label first appears unclickable and becomes clickable after the
                    // delay below: 1000 ms when RemoteConfig allows the requested feed ad, 0
                    // otherwise, including when no ad id or holder exists.
                    nextTv.setClickable(false);
                    int adDelay = 0;
                    if (!TextUtils.isEmpty(idiomAdId) && adHolder != null) {
                        if (RemoteConfig.getInstance().isAdAllowed(idiomAdId, adHolder.networkId, adHolder.isApp)) {
                            adDelay = 1000;
                        }
                    }
                    ThreadUtils.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            nextTv.setClickable(true);
                        }
                    }, adDelay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (isShowing()) {
                    closeTimeTv.setText(String.valueOf(millisUntilFinished / 1000));
                }
            }
        }.start();
    }

    public interface DismissListener {
        void onDismiss(String reason);
    }

    /**
     * True only for an Activity context that is not finishing; any other Context counts as not
     * alive, which also blocks dismissWith and the reward video.
     */
    private boolean isActivityAlive() {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity;
                activity = (Activity) context;
                if (activity != null && !activity.isFinishing()) {
                    return true;
                }
            }
        }
        return false;
    }
}
