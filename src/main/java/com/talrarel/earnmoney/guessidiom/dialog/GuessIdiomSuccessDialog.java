/*
 * Shows the non-cancelable success popup, either after a correct answer (ANSWER_CORRECT) or when
 * the level is tapped (CLICK_LEVEL). The constructor fills the header from the correct-answer
 * count or milestone index, sets up the lucky-bag area and the level progress bar from
 * GuessIdiomRules, starts a spinning coin and posts a bottom feed-ad request. show() starts a
 * three-second countdown that swaps the timer for the close button, whose tap may show a preloaded
 * lucky-bag interstitial before dismissing. When a lucky bag is open, its button plays a rewarded
 * video and, once the video was shown, posts a ToggleState event on EventBus with the bag's award
 * id.
 */
package com.talrarel.earnmoney.guessidiom.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import unnamed.AdIdProvider;
import unnamed.AdManager;
import unnamed.AnalyticsHub;
import unnamed.AppManager;
import unnamed.FeedAdManager;
import unnamed.GuessIdiomRules;
import unnamed.PrefsUtils;
import drink.water.keep.health.R;
import unnamed.RemoteConfig;
import unnamed.RewardVideoManager;
import unnamed.Rotate3dAnimation;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;
import unnamed.ToggleState;

public class GuessIdiomSuccessDialog extends Dialog {

    @BindView(R.id.ad_container)
    RelativeLayout adContainer;
    @BindView(R.id.next_level_progress)
    ProgressBar nextLevelProgress;
    @BindView(R.id.cur_level_tv)
    TextView curLevelTv;
    @BindView(R.id.next_level_tv)
    TextView nextLevelTv;
    @BindView(R.id.next_level_tip_tv)
    TextView nextLevelTipTv;
    @BindView(R.id.count_down_btn)
    ImageView closeBtn;
    @BindView(R.id.correct_time_tv)
    TextView correctTimeTv;
    @BindView(R.id.coin_iv)
    ImageView coinIv;
    @BindView(R.id.count_down_time_tv)
    TextView closeTimeTv;
    @BindView(R.id.title_iv)
    ImageView titleIv;
    @BindView(R.id.x1_tv)
    TextView x1Tv;
    @BindView(R.id.next_lucky_bag_tv)
    TextView nextLuckyBagIndexTv;
    @BindView(R.id.lucky_bag_layout)
    LinearLayout luckyBagLayout;
    @BindView(R.id.lucky_bag_top_layout)
    ConstraintLayout luckyBagTopLayout;

    /**
     * Answers still needed before the next lucky bag, from getLuckyBagOpenDelta; 0 means a bag is
     * open now, and for ANSWER_CORRECT it also makes the close button clickable at once in show().
     */
    int luckyBagRemaining;
    /**
     * Award id fetched only when the bag is open; carried by the ToggleState event after the
     * reward video.
     */
    String luckyBagId;
    @BindView(R.id.little_lucky_bag_iv)
    ImageView littleLuckyBagIv;
    @BindView(R.id.get_lucky_bag_btn)
    TextView getLuckyBagBtn;


    private Context context;
    // constants of trigger:
    // ANSWER_CORRECT
    // CLICK_LEVEL
    private String trigger;
    /**
     * Set in the posted ad setup; stays null when an ANSWER_CORRECT count is not a multiple of the
     * interval, which keeps the close delay in show() at 0.
     */
    String bottomAdId;
    private FeedAdManager.FeedAdHolder bottomAdHolder;
    /**
     * Interstitial loaded when the bag opens and reloaded after it closes; the close button shows
     * it only if it is ready.
     */
    private AdManager.InterstitialAdWrapper luckyBagAd;

    public GuessIdiomSuccessDialog(@NonNull Context context, String trigger) {
        super(context, R.style.dialogNoBg);
        View view = View.inflate(context, R.layout.dialog_g_i_success_layout, null);
        unbinder = ButterKnife.bind(this, view);
        setContentView(view);
        this.context = context;
        this.trigger = trigger;
        Window window = getWindow();
        assert window != null;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Both triggers fill the header and call refreshLuckyBag; any other trigger skips both and
        // leaves the layout defaults.
        if ("ANSWER_CORRECT".equals(trigger)) {
            int rightTimes = PrefsUtils.getInt("idiom_correct_times", 0);
            correctTimeTv.setText("第" + rightTimes + "题");
            refreshLuckyBag();

        } else if ("CLICK_LEVEL".equals(trigger)) {
            int milestoneIndex = GuessIdiomRules.getInstance().findCurrentMilestoneIndex();
            correctTimeTv.setText("第" + milestoneIndex + "级");
            titleIv.setImageResource(R.drawable.ic_cur_level);
            refreshLuckyBag();
        }

        // next level info
        int nextReward = GuessIdiomRules.getInstance().getNextReward();
        nextLevelTipTv.setText("+" + nextReward);

        int curLevel = GuessIdiomRules.getInstance().findCurrentMilestoneIndex();
        curLevelTv.setText("LV" + String.valueOf(curLevel));
        nextLevelTv.setText("LV" + (curLevel + 1));
        int remaining = GuessIdiomRules.getInstance().getTimesToNextMilestone();
        int total = GuessIdiomRules.getInstance().getMilestoneStep();
        // Maps progress toward the next milestone onto 20..100 so the bar is never empty: with
        // total 10 and remaining 4, (10-4)/10*80+20 gives 68, and remaining equal to total gives
        // 20.
        int progress = (int) ((total - remaining) / ((float) total) * 80 + 20);
        nextLevelProgress.setProgress(progress);

        // coin rotate animation
        if (coinIv != null) {
            Rotate3dAnimation rotateAnim = new Rotate3dAnimation();
            // Repeats forever: a 2 s spin after an initial 1 s delay.
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnim.setDuration(2000);
            rotateAnim.setStartOffset(1000);
            coinIv.startAnimation(rotateAnim);
        }

        adContainer.post(new Runnable() {
            @Override
            public final void run() {
                // prepare bottom ad
                if ("ANSWER_CORRECT".equals(trigger)) {
                    int rightTimes = PrefsUtils.getInt("idiom_correct_times", 0);
                    if (rightTimes < 0) {
                        return;
                    }
                    // For answers, a bottom ad is requested only on every adInterval-th correct
                    // answer: with the default interval 3, counts 3 and 6 leave remainder 0 and
                    // continue, while 7 leaves 1 and returns without an ad.
                    int adInterval = Integer.valueOf(RemoteConfig.getInstance().getConfig(
                            "guess_success_bottom_ad_interval", "3"));
                    if ((rightTimes % adInterval) > 0) {
                        return;
                    }
                    bottomAdId = AdIdProvider.isBytedanceIn() ? "YOUR_AD_UNIT_ID_3" : "YOUR_AD_UNIT_ID_4";

                } else if ("CLICK_LEVEL".equals(trigger)) {
                    // Level taps always request the bottom ad, using the native ad id.
                    bottomAdId = AdIdProvider.getNativeAdId();
                }

                bottomAdHolder = FeedAdManager.getInstance(bottomAdId).requestAd(context,
                        adContainer, AdManager.AdPlacement.IDIOM_NEXT_QUESTION, new FeedAdManager.AdReadyListener() {
                            @Override
                            public final void onReady() {
                                super.onReady();
                                // The container becomes visible only once the ad is ready, then
                                // grows vertically from 0 to full height over 300 ms.
                                adContainer.setVisibility(View.VISIBLE);
                                FeedAdManager.getInstance(bottomAdId).showAd(adContainer, null);
                                ObjectAnimator show = ObjectAnimator.ofFloat(adContainer, "scaleY", 0f, 1f);
                                show.setDuration(300);
                                show.start();
                            }
                        }, AdManager.buildGuessIdiomLayout());
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnalyticsHub.getInstance().trackEvent("click_chengyu_luckybox_dismiss");
                // Shows the interstitial only when it is loaded, and sets its close listener to
                // load a fresh one; the dialog dismisses whether or not an ad was shown.
                if (luckyBagAd != null && luckyBagAd.interstitialAd.isReady()) {
                    luckyBagAd.show((Activity) context);
                    luckyBagAd.closeListener = () -> loadLuckyBagInterstitial(context);
                }

                dismiss();
            }

            private void loadLuckyBagInterstitial(Context context) {
                luckyBagAd = AdManager.getInstance().loadInterstitial((Activity) context, "YOUR_AD_UNIT_ID_5", AdManager.AdScene.LUCKY_BAG_INTERSTITIAL);
            }
        });
    }

    // reward lucky bag vars
    boolean rewardInProgress;
    /**
     * rewardInProgress blocks repeat taps while a video is pending; rewardReceived records that
     * the video was shown and is checked when it closes.
     */
    boolean rewardReceived;
    /**
     * Set only by requestLuckyBagVideo, which runs when the bag is open or one answer away, so it
     * is set whenever the get button is visible.
     */
    String luckyBagVideoId;

    /**
     * Switches the bag area by the delta: when positive it shows how many answers are left and, at
     * exactly 1, preloads the reward video so it is ready next time; at zero it opens the bag UI,
     * preloads the video and interstitial and fetches the award id; when negative it leaves the
     * area untouched.
     */
    private void refreshLuckyBag() {
        luckyBagRemaining = GuessIdiomRules.getInstance().getLuckyBagOpenDelta();
        if (luckyBagRemaining > 0) {
            luckyBagLayout.setVisibility(View.VISIBLE);
            nextLuckyBagIndexTv.setText("再答" + luckyBagRemaining + "题可获得");
            if (luckyBagRemaining == 1) {
                requestLuckyBagVideo();
            }

        } else if (luckyBagRemaining == 0) {
            // show lucky bag select ui
            AnalyticsHub.getInstance().trackEvent("show_chengyu_luckybox");
            requestLuckyBagVideo();
            loadLuckyBagAd();
            luckyBagLayout.setVisibility(View.VISIBLE);
            correctTimeTv.setVisibility(View.GONE);
            luckyBagTopLayout.setVisibility(View.VISIBLE);
            nextLuckyBagIndexTv.setVisibility(View.GONE);
            littleLuckyBagIv.setVisibility(View.GONE);
            x1Tv.setVisibility(View.GONE);
            getLuckyBagBtn.setVisibility(View.VISIBLE);

            luckyBagId = GuessIdiomRules.getInstance().getNextLuckyBagAward(false);
        }
    }

    Unbinder unbinder;

    @Override
    public void show() {
        super.show();
        // Same three-second countdown as the failure dialog; when it finishes, the close button
        // replaces the timer.
        new CountDownTimer(3000, 1000) {

            @Override
            public void onFinish() {
                try {
                    closeTimeTv.setVisibility(View.GONE);
                    closeBtn.setVisibility(View.VISIBLE);

                    // An open lucky bag after a correct answer makes the close button usable at
                    // once; otherwise it waits for the delay below, 1000 ms when RemoteConfig
                    // allows the bottom ad and 0 otherwise.
                    if ("ANSWER_CORRECT".equals(trigger) && (luckyBagRemaining == 0)) {
                        closeBtn.setClickable(true);
                    } else {
                        closeBtn.setClickable(false);
                    }

                    int adDelay = 0;
                    if (!TextUtils.isEmpty(bottomAdId) && bottomAdHolder != null) {
                        if (RemoteConfig.getInstance().isAdAllowed(bottomAdId, bottomAdHolder.networkId, bottomAdHolder.isApp)) {
                            adDelay = 1000;
                        }
                    }
                    ThreadUtils.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            closeBtn.setClickable(true);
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

    @OnClick({R.id.get_lucky_bag_btn})
    public void onViewClicked(View view) {
        // reward lucky bag
        if (view.getId() == R.id.get_lucky_bag_btn) {
            // The event is recorded on every tap, repeats included, because it comes before the
            // in-progress guard.
            AnalyticsHub.getInstance().trackEvent("click_chengyu_luckybox_video_award"); // fire lucky bag clicked event
            if (rewardInProgress) {
                return;
            }
            rewardInProgress = true;
            boolean isSuccess = false;
            // Only an alive Activity can host the video; otherwise isSuccess stays false, the
            // guard is reset and a toast reports that the video is not ready.
            if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing()) {
                RewardVideoManager.ListenerAdapter rewardListener =
                        new RewardVideoManager.ListenerAdapter() {
                            @Override
                            public void onShown() {
                                rewardReceived = true;
                                // Closes the dialog one second after the video appears, while the
                                // video is still playing.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        dismissDialog();
                                    }
                                }, 1000);
                            }

                            private void dismissDialog() {
                                GuessIdiomSuccessDialog.this.dismiss();
                            }

                            @Override
                            public void onClosed() {
                                if (rewardReceived) {
                                    rewardInProgress = false;
                                    rewardReceived = false;

                                    // Clears both flags so another tap can start a new video, then
                                    // announces the awarded bag with its id.
                                    EventBus.getDefault().post(new ToggleState(false, luckyBagId));
                                }
                                RewardVideoManager.getInstance(luckyBagVideoId).loadVideo(AppManager.getInstance().context,
                                        RewardVideoManager.RewardScene.VideoTask);
                            }
                        };
                // showVideo reports whether a video played; on false a reload starts and the guard
                // reset below lets the user tap again.
                isSuccess = RewardVideoManager.getInstance(luckyBagVideoId).showVideo((Activity) context, rewardListener);
                if (!isSuccess) {
                    RewardVideoManager.getInstance(luckyBagVideoId).loadVideo(AppManager.getInstance().context,
                            RewardVideoManager.RewardScene.VideoTask);
                }
            }
            if (!isSuccess) {
                rewardInProgress = false;
                ToastUtils.showToast(context.getString(R.string.dialog_content_video_not_ready));
            }
        }
    }

    private void requestLuckyBagVideo() {
        luckyBagVideoId = "YOUR_AD_UNIT_ID_6";
        // Loads only when no video is ready, so repeated calls from refreshLuckyBag do not start a
        // second load over a ready one.
        if (!RewardVideoManager.getInstance(luckyBagVideoId).isReady()) {
            RewardVideoManager.getInstance(luckyBagVideoId).loadVideo(AppManager.getInstance().context,
                    RewardVideoManager.RewardScene.VideoTask);
        }
    }

    private void loadLuckyBagAd() {
        // Reloads when there is no ad yet, when it is not ready, or when its last load failed; a
        // ready ad is kept.
        if (luckyBagAd == null || !luckyBagAd.interstitialAd.isReady() || luckyBagAd.loadFailed) {
            luckyBagAd = AdManager.getInstance().loadInterstitial((Activity) context, "YOUR_AD_UNIT_ID_5", AdManager.AdScene.LUCKY_BAG_INTERSTITIAL);
        }
    }
}
