/*
 * Shows a lucky-bag popup in one of three states chosen once in the constructor from the success
 * flag and rewardType: a claimed-reward view, an empty-bag view that links to the guessing screen,
 * or an unclaimed view. In the unclaimed view, the button grants the bag either for free or after
 * a rewarded video. For the unclaimed view, the constructor preloads the rewarded video when the
 * button will require it, and always starts loading an interstitial; onViewClicked, wired through
 * the ButterKnife binding, later uses them. No reward is applied here: a ToggleState event
 * carrying rewardType is posted on EventBus for other code to act on. The flags videoRequested and
 * rewardReady are shared between the click handler and the video listener callbacks.
 */
package com.talrarel.earnmoney.guessidiom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrarel.earnmoney.guessidiom.GuessIdiomActivity;

import org.greenrobot.eventbus.EventBus;
import unnamed.AdManager;
import unnamed.AnalyticsHub;
import unnamed.AppManager;
import unnamed.GuessIdiomRules;
import unnamed.PrefsUtils;
import drink.water.keep.health.R;
import unnamed.RewardVideoManager;
import unnamed.ToastUtils;
import unnamed.ToggleState;

public class LuckyBagDialog extends Dialog {

    private final Context context;
    /**
     * Selects the claimed layout in the constructor, and when true also skips the analytics event
     * and interstitial on close.
     */
    private final boolean success;
    String videoAdId;
    /**
     * Compared against "PS", "REMIND" and "MAIN_LUCKY_BAG_EMPTY"; in the claimed view any other
     * value is shown as a coin amount.
     */
    final String rewardType;
    /**
     * Set when the video actually appears; onClosed posts the reward only when it is true, so a
     * video that never displays grants nothing.
     */
    boolean rewardReady;
    /**
     * Blocks repeated claim taps while a video request is in flight; cleared on failure or after a
     * rewarded close.
     */
    boolean videoRequested;
    /**
     * Persisted open count, read only in the unclaimed, non-empty branch; it stays 0 for the
     * claimed and empty-bag states.
     */
    private int openTimes;

    Unbinder unbinder;
    @BindView(R.id.get_lucky_bag_header_iv) ImageView getLuckyBagHeaderIv;
    @BindView(R.id.get_lucky_bag_success_layout) LinearLayout getLuckyBagSuccessLayout;
    @BindView(R.id.lucky_bag_type_iv) ImageView luckyBagTypeIv;
    @BindView(R.id.lucky_bag_des_iv) ImageView luckyBagDesIv;
    @BindView(R.id.lucky_bag_num_tv) TextView luckyBagNumTv;
    @BindView(R.id.get_lucky_bag_layout) LinearLayout getLuckyBagLayout;
    @BindView(R.id.get_lucky_bag_iv) ImageView getLuckyBagBtn;
    @BindView(R.id.desc_tv) ImageView descTv;
    private AdManager.InterstitialAdWrapper interstitialAd;

    public LuckyBagDialog(@NonNull Context context, boolean success, String rewardType) {
        super(context, R.style.dialogNoBg);
        View contentView = View.inflate(context, R.layout.dialog_lucky_bag_layout, null);
        // Binding must come before the constructor touches any @BindView field below, otherwise
        // they are still null.
        unbinder = ButterKnife.bind(this, contentView);
        setContentView(contentView);
        this.context = context;
        this.success = success;
        this.rewardType = rewardType;
        Window dialogWindow = getWindow();
        assert dialogWindow != null;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // Neither outside taps nor Back close the dialog, so it only goes away through the dismiss
        // calls in onViewClicked and the video listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // 根据奖励内容显示
        if (success) { // 领取成功
            if(null != getLuckyBagSuccessLayout){
                getLuckyBagSuccessLayout.setVisibility(View.VISIBLE);
            }
            if(null != getLuckyBagLayout){
                getLuckyBagLayout.setVisibility(View.GONE);
            }
            if(null != getLuckyBagHeaderIv){
                getLuckyBagHeaderIv.setImageResource(R.drawable.ic_lucky_bag_get_success);
            }
            if(null != luckyBagNumTv && null != luckyBagTypeIv && null != luckyBagDesIv){
                if ("PS".equals(this.rewardType)) {
                    luckyBagNumTv.setText("+2");
                    luckyBagTypeIv.setImageResource(R.drawable.ic_lucky_bag_ps);
                    luckyBagDesIv.setImageResource(R.drawable.ic_get_ps);
                } else if ("REMIND".equals(this.rewardType)) {
                    luckyBagNumTv.setText("+1");
                    luckyBagTypeIv.setImageResource(R.drawable.ic_lucky_bag_remind);
                    luckyBagDesIv.setImageResource(R.drawable.ic_get_remind);
                } else {
                    // Worked example: rewardType "50" renders "+50金币" with the coin images.
                    luckyBagNumTv.setText("+" + this.rewardType + "金币");
                    luckyBagTypeIv.setImageResource(R.drawable.ic_lucky_bag_coin);
                    luckyBagDesIv.setImageResource(R.drawable.ic_get_coin);
                }
            }
        } else { // 未领取
            if ("MAIN_LUCKY_BAG_EMPTY".equals(this.rewardType)) {
                if(null != getLuckyBagSuccessLayout){
                    getLuckyBagSuccessLayout.setVisibility(View.GONE);
                }
                if(null != getLuckyBagLayout){
                    getLuckyBagLayout.setVisibility(View.VISIBLE);
                }
                if(null != getLuckyBagHeaderIv){
                    getLuckyBagHeaderIv.setImageResource(R.drawable.ic_main_lucky_bag_got);
                }
                if(null != descTv){
                    descTv.setImageResource(R.drawable.ic_main_lucky_bag_got_des);
                }
                if(null != getLuckyBagBtn){
                    getLuckyBagBtn.setImageResource(R.drawable.ic_go_answer);
                }
            } else {
                // Example with an open limit of 5: openTimes 3 shows the video button and preloads
                // the video, while 1 shows the free-claim image and onViewClicked grants it
                // without a video.
                this.openTimes = PrefsUtils.getInt("main_lucky_bag_open_time", 0);
                if (openTimes > 1 && openTimes <= GuessIdiomRules.getInstance().getLuckyBagOpenLimit(true)) {
                    getLuckyBagBtn.setImageResource(R.drawable.ic_get_lucky_bag_now);
                    // 请求视频
                    videoAdId = "LUCKY_BAG_VIDEO_AD_ID";
                    if (!RewardVideoManager.getInstance(videoAdId).isReady()) {
                        RewardVideoManager.getInstance(videoAdId).loadVideo(AppManager.getInstance().context, RewardVideoManager.RewardScene.VideoTask);
                    }
                } else {
                    getLuckyBagBtn.setImageResource(R.drawable.ic_get_free_lucky_bag);
                }
                // 插屏广告
                if (null == interstitialAd || !interstitialAd.interstitialAd.isReady() || interstitialAd.loadFailed) {
                    loadInterstitial();
                }
                if(null != getLuckyBagSuccessLayout){
                    getLuckyBagSuccessLayout.setVisibility(View.GONE);
                }
                if(null != getLuckyBagLayout){
                    getLuckyBagLayout.setVisibility(View.VISIBLE);
                }
                if(null != getLuckyBagHeaderIv){
                    getLuckyBagHeaderIv.setImageResource(R.drawable.ic_lucky_bag_get);
                }
            }
        }
    }

    /**
     * Casts context to Activity; the same method is reused as the interstitial's closeListener so
     * a fresh ad is loaded after each one closes.
     */
    private void loadInterstitial() {
        // 插屏广告
        interstitialAd = AdManager.getInstance().loadInterstitial((Activity) context, "LUCKY_BAG_INTERSTITIAL_AD_ID",
                AdManager.AdScene.LUCKY_BAG_INTERSTITIAL);
    }

    @OnClick({R.id.get_lucky_bag_iv, R.id.close_btn})
    public void onViewClicked(View view) {
        // The close button always dismisses; the analytics event and the interstitial happen only
        // in the unclaimed states.
        if(view.getId() == R.id.close_btn){ // 关闭按钮
            if (!success) {
                AnalyticsHub.getInstance().trackEvent("click_home_luckbox_dismiss");
                if (null != interstitialAd && interstitialAd.interstitialAd.isReady()) {
                    interstitialAd.show((Activity) context);
                    // Reloads the next interstitial once this one has been closed.
                    interstitialAd.closeListener = this::loadInterstitial;
                }
            }
            dismiss();
        } else if(view.getId() == R.id.get_lucky_bag_iv){ // 领取按钮
            // The empty-bag button sends the user to the guessing screen instead of claiming
            // anything.
            if ("MAIN_LUCKY_BAG_EMPTY".equals(rewardType)) {
                AnalyticsHub.getInstance().trackEvent("click_home_luckybox_empty_dialog_go_guess");
                context.startActivity(new Intent(context, GuessIdiomActivity.class));
                dismiss();
            } else {
                AnalyticsHub.getInstance().trackEvent("click_home_luckybox_video_award");
                if (videoRequested) {
                    return;
                }
                videoRequested = true;
                // The first open is granted straight away through the same ToggleState event a
                // watched video would post.
                if (this.openTimes == 1) { // 首次免费领主界面红包
                    EventBus.getDefault().post(new ToggleState(true, rewardType));
                    dismiss();
                    return;
                }
                // A video is attempted only on a non-finishing Activity; otherwise ret stays false
                // and the code falls through to the toast path.
                boolean isActivityAlive = context != null && (context instanceof Activity) && !((Activity) context).isFinishing();
                boolean ret = isActivityAlive;
                if (ret) {
                    // 展示视频
                    RewardVideoManager.ListenerAdapter listener = new RewardVideoManager.ListenerAdapter() {

                        @Override
                        public void onShown() {
                            rewardReady = true;
                            // The dialog closes one second after the video appears, so the video
                            // plays without the dialog behind it.
                            new Handler().postDelayed(() -> LuckyBagDialog.this.dismiss(), 1000);
                        }

                        @Override
                        public void onClosed() {
                            // The reward is posted only if the video was shown; a new video is
                            // loaded after every close so the next claim has one ready.
                            if (rewardReady) {
                                videoRequested = false;
                                rewardReady = false;
                                EventBus.getDefault().post(new ToggleState(true, rewardType));
                            }
                            RewardVideoManager.getInstance(videoAdId).loadVideo(AppManager.getInstance().context, RewardVideoManager.RewardScene.VideoTask);
                        }
                    };
                    // A false result means nothing was displayed, so a reload is started right
                    // away.
                    ret = RewardVideoManager.getInstance(videoAdId).showVideo((Activity) context, listener);
                    if (!ret) {
                        RewardVideoManager.getInstance(videoAdId).loadVideo(AppManager.getInstance().context, RewardVideoManager.RewardScene.VideoTask);
                    }
                }
                // Both the dead-activity and the show-failure cases clear the guard so the user
                // can tap again, and show a not-ready toast.
                if (!ret) {
                    videoRequested = false;
                    ToastUtils.showToast(context.getString(R.string.dialog_content_video_not_ready));
                }
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
