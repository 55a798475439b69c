/*
 * Runs a level-up dialog for the idiom game. It shows the coin reward for the reached milestone, a
 * feed ad, and a countdown before the close button can be used, and it offers to pay the reward
 * again after a rewarded video. The constructor binds views and fills texts from GuessIdiomRules,
 * then posts the feed-ad load and a video preload whose VideoLoadCallback reveals the double-coin
 * button. A tap plays the video through DoubleRewardVideoListener, whose onClosed calls
 * requestDoubleReward, and DoubleRewardCallback then passes the new totals to UserStore.
 */
package com.talrarel.earnmoney.guessidiom.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.HashMap;

import unnamed.AdIdProvider;
import unnamed.AdManager;
import unnamed.AnalyticsHub;
import unnamed.ApiClient;
import unnamed.AppManager;
import unnamed.ClaimCoinResponse;
import unnamed.CoinRecordManager;
import unnamed.FeedAdManager;
import unnamed.GuessIdiomRules;
import unnamed.HttpManager;
import unnamed.ItemAdapter;
import unnamed.RemoteConfig;
import drink.water.keep.health.R;
import unnamed.Rotate3dAnimation;
import unnamed.RewardVideoManager;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;
import unnamed.UserStore;

public class IdiomNextLevelDialog extends Dialog {
  @BindView(R.id.cur_level_tv) TextView curLevelTv;
  @BindView(R.id.coin_award_tv) TextView coinAwardTv;
  @BindView(R.id.next_level_tip_tv) TextView nextLevelTipTv;
  @BindView(R.id.double_coin) TextView doubleCoin;
  @BindView(R.id.count_down_time_tv) TextView closeTimeTv;
  @BindView(R.id.count_down_btn) ImageView closeBtn;
  @BindView(R.id.coin_iv) ImageView coinIv;
  @BindView(R.id.title_iv) ImageView titleIv;
  @BindView(R.id.ad_container) RelativeLayout adContainer;
  
  Unbinder unbinder;
  Context context;
  String missionId;
  String recordId;
  String adPlacementId;
  /**
   * Set by a double-coin tap and cleared either when the video could not start or in onClosed
   * after it was shown; while it is true, further taps are ignored.
   */
  boolean doubleCoinPending;
  /**
   * Set when the reward video is shown and consumed by onClosed, which asks the server for the
   * double reward only if this flag is set.
   */
  boolean rewardEarned;
  /**
   * The latest feed-ad request; together with adSlotKey it decides in show() whether the close
   * button waits an extra second.
   */
  private FeedAdManager.FeedAdHolder adHolder;
  private String adSlotKey;
  
  public IdiomNextLevelDialog(@NonNull Context context, String missionId, String recordId) {
    super(context, R.style.dialogNoBg);
    View view = View.inflate(context, R.layout.dialog_i_n_level_layout, null);
    // Binding fills the @BindView fields and click handlers from the inflated view, so the code
    // below can use them.
    this.unbinder = ButterKnife.bind(this, view);
    setContentView(view);
    this.context = context;
    this.missionId = missionId;
    this.recordId = recordId;
    
    AnalyticsHub.getInstance().trackEvent("show_level_up_dialog");
    
    // The window gets a transparent background, full width, content height and is centred. With
    // both cancel flags off, neither an outside touch nor back closes it, so the close button's
    // dismiss is the way out.
    Window dialogWindow = getWindow();
    assert dialogWindow != null;
    dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    WindowManager.LayoutParams windowAttrParams = dialogWindow.getAttributes();
    windowAttrParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    windowAttrParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(windowAttrParams);
    dialogWindow.setGravity(Gravity.CENTER);
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    
    if (coinIv != null) {
      Rotate3dAnimation rotateAnim = new Rotate3dAnimation();
      // The coin spins without end. Each cycle lasts 2000 ms, with a 1000 ms
      // start offset.
      rotateAnim.setRepeatCount(Animation.INFINITE);
      rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
      rotateAnim.setDuration(2000);
      rotateAnim.setStartOffset(1000);
      coinIv.startAnimation(rotateAnim);
    }
    
    GuessIdiomRules.getInstance();
    // The reward shown comes from index milestoneIndex - 1. For example, at milestone 3
    // getRewardAt(2) is used both as the coin award and as the amount the double-coin button
    // offers.
    int milestoneIndex = GuessIdiomRules.findCurrentMilestoneIndex();
    GuessIdiomRules.getInstance();
    int reward = GuessIdiomRules.getRewardAt(milestoneIndex - 1);
    AnalyticsHub.getInstance().trackEvent("state_level_" + milestoneIndex);
    curLevelTv.setText("第" + milestoneIndex + "级");
    coinAwardTv.setText("+ " + reward + "金币");
    GuessIdiomRules.getInstance();
    nextLevelTipTv.setText("达到下一等级可领 " + GuessIdiomRules.getNextReward() + " 金币");
    doubleCoin.setText("再领" + reward + "金币");
    
    // Posting to the container runs the ad loads once the view can run posted work, after the
    // dialog's views are attached.
    adContainer.post(new Runnable() {
      @Override
      public void run() {
        loadAd();
        
        // The placement is kept in adPlacementId so that the click handler and the video listener
        // later reach the same RewardVideoManager instance.
        adPlacementId =
            AdIdProvider.isBytedanceIn() ?
                "YOUR_REWARD_VIDEO_AD_ID_PRIMARY" : "YOUR_REWARD_VIDEO_AD_ID_SECONDARY";
        
        VideoLoadCallback callback = new VideoLoadCallback(IdiomNextLevelDialog.this);
        RewardVideoManager rewardVideoManager =
            RewardVideoManager.getInstance(adPlacementId);
        rewardVideoManager.loadVideoWithCallback(AppManager.getInstance().context,
            RewardVideoManager.RewardScene.VideoTask, RewardVideoManager.isGlobalBackupEnabled(), callback);
      }
    });
  }
  
  /**
   * Also run again after a reward video shows, which replaces adSlotKey and adHolder.
   */
  final void loadAd() {
    // adContainer is null once unbinder has cleared the views, so a late call from the video
    // listener does nothing.
    if (adContainer == null) {
      return;
    }
    adSlotKey = AdIdProvider.getNativeAdId();
    FeedAdManager adManager = FeedAdManager.getInstance(adSlotKey);
    // When the ad is ready, the container is made visible, the ad is drawn into it, and the
    // container grows vertically from 0 to full height over 300 ms.
    adHolder =
        adManager
            .requestAd(context, adContainer, AdManager.AdPlacement.IDIOM_NEXT_LEVEL, new FeedAdManager.AdReadyListener() {
              @Override
              public void onReady() {
                super.onReady();
                adContainer.setVisibility(View.VISIBLE);
                FeedAdManager.getInstance(adSlotKey).showAd(adContainer, null);
                ObjectAnimator scaleY =
                    ObjectAnimator.ofFloat(adContainer, "scaleY", 0f, 1f);
                scaleY.setDuration(300);
                scaleY.start();
              }
            }, AdManager.buildGuessIdiomLayout());
  }
  
  @OnClick(
      {R.id.count_down_btn, R.id.double_coin})
  public void onViewClicked(View view) {
    // The close button dismisses at once; a double-coin tap is acted on only while no doubling is
    // pending, and the flag is set before the attempt so a second tap is ignored.
    int id = view.getId();
    if (id != R.id.count_down_btn) {
      if (id == R.id.double_coin && !doubleCoinPending) {
        AnalyticsHub.getInstance().trackEvent("click_up_level_double_video");
        doubleCoinPending = true;
        // Playing the video needs an Activity that is not finishing; any other context goes
        // straight to the not-ready toast.
        boolean canShowVideo = context != null && context instanceof Activity;
        if (canShowVideo) {
          Activity activity = (Activity) context;
          if (activity == null || activity.isFinishing()) {
            canShowVideo = false;
          }
        }
        boolean playing = false;
        if (canShowVideo) {
          DoubleRewardVideoListener listener = new DoubleRewardVideoListener(this);
          playing = RewardVideoManager.getInstance(adPlacementId)
              .showVideo((Activity) context, listener);
        }
        // This covers both a refused context and showVideo returning false. The flag is cleared so
        // the user can tap again.
        if (!playing) {
          doubleCoinPending = false;
          ToastUtils
              .showToast(context.getString(R.string.dialog_content_video_not_ready));
        }
      }
    }
    else {
      dismiss();
    }
  }
  
  @Override
  public void show() {
    super.show();
    // Counts 3 s in 1 s steps. Each tick shows whole seconds left by integer division, so 2400 ms
    // left shows "2".
    new CountDownTimer(3000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Ticks can still arrive after dismissal, so the label is updated only while the dialog
        // shows.
        if (isShowing()) {
          closeTimeTv.setText(String.valueOf(millisUntilFinished / 1000));
        }
      }
      
      @Override
      public void onFinish() {
        try {
          closeTimeTv.setVisibility(View.GONE);
          closeBtn.setVisibility(View.VISIBLE);
          // The close button becomes visible but stays unclickable for delay ms. The delay is 1000
          // when a feed ad was requested and RemoteConfig allows that ad's network, and 0
          // otherwise.
          closeBtn.setClickable(false);
          int delay = 0;
          if (!TextUtils.isEmpty(adSlotKey) && adHolder != null) {
            RemoteConfig.getInstance();
            if (RemoteConfig.isAdAllowed(adSlotKey, adHolder.networkId, adHolder.isApp)) {
              delay = 1000;
            }
          }
          ThreadUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
              closeBtn.setClickable(true);
            }
          }, delay);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }.start();
  }
  
  // Asks the server to pay the level-up reward a second time.
  static void requestDoubleReward(IdiomNextLevelDialog dialog) {
    // Sends the user, mission and record ids with multiple "2", plus ApiClient's common
    // parameters. The host comes from the "ap_host_url" config with a built-in default, and
    // ItemAdapter routes the answer to DoubleRewardCallback.
    ApiClient apiClient = ApiClient.getInstance();
    Context context = dialog.context;
    String missionId = dialog.missionId;
    String recordId = dialog.recordId;
    DoubleRewardCallback callback = new DoubleRewardCallback(dialog);
    HashMap<String, String> params = new HashMap<>();
    params.put("user_id", apiClient.userId);
    params.put("mission_id", missionId);
    params.put("record_id", recordId);
    params.put("multiple", "2");
    HashMap requestParams = apiClient.addCommonParams(context, params);
    HttpManager httpManager = HttpManager.getInstance();
    RemoteConfig.getInstance();
    httpManager.request(RemoteConfig.getConfig("ap_host_url", "https://api.service-host.example") + "/mission/api/v1/multiply",
        requestParams, new ItemAdapter(apiClient, callback));
  }
  
  /**
   * Both preload outcomes reveal the double-coin button the same way. The visibility check keeps a
   * repeat callback from replaying the reveal.
   */
  static final class VideoLoadCallback implements RewardVideoManager.ResultCallback {
    final IdiomNextLevelDialog dialog;

    VideoLoadCallback(IdiomNextLevelDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onSkipped() {
      if (dialog.isShowing() && dialog.doubleCoin.getVisibility() != View.VISIBLE) {
        dialog.doubleCoin.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation =
            new ScaleAnimation(1.f, 1.f, 0, 1f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(500);
        dialog.doubleCoin.startAnimation(scaleAnimation);
      }
    }

    @Override
    public void onLoaded() {
      if (dialog.isShowing() && dialog.doubleCoin.getVisibility() != View.VISIBLE) {
        dialog.doubleCoin.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation =
            new ScaleAnimation(1.f, 1.f, 0, 1f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(500);
        dialog.doubleCoin.startAnimation(scaleAnimation);
      }
    }
  }
  
  /**
   * On success, records response.data.rewardCoin in CoinRecordManager and hands the new coin and
   * cash totals to UserStore; on error, shows a claim-failed toast.
   */
  static final class DoubleRewardCallback extends ApiClient.ItemCallback {
    final IdiomNextLevelDialog dialog;

    DoubleRewardCallback(IdiomNextLevelDialog dialog) {
      super();
      this.dialog = dialog;
    }

    @Override
    public void onSuccess(ClaimCoinResponse response) {
      super.onSuccess(response);
      CoinRecordManager.getInstance().addIdiomReward(response.data.rewardCoin);
      UserStore.updateCoinAndCash(response.data.coin, response.data.cash);
    }

    @Override
    public void onError(int code, String errMsg) {
      super.onError(code, errMsg);
      ToastUtils.showToast("领取失败~");
    }
  }
  
  static final class DoubleRewardVideoListener extends RewardVideoManager.ListenerAdapter {
    final IdiomNextLevelDialog dialog;
  
    DoubleRewardVideoListener(final IdiomNextLevelDialog dialog) {
      super();
      this.dialog = dialog;
    }
  
    @Override
    public void onShown() {
      // The reward counts from the moment the video is shown, not when it closes, and the feed ad
      // is reloaded at that point.
      dialog.rewardEarned = true;
      dialog.loadAd();
      // The Handler uses the looper of the thread running onShown; after 1000 ms the dialog
      // switches to its rewarded look.
      new Handler().postDelayed(() -> showRewardedState(), 1000);
    }
  
    private void showRewardedState() {
      // Each view is null-checked because the dialog may have been unbound during the one-second
      // delay.
      if (dialog.nextLevelTipTv != null) {
        dialog.nextLevelTipTv.setVisibility(View.GONE);
      }
      if (dialog.doubleCoin != null) {
        dialog.doubleCoin.setVisibility(View.GONE);
      }
      if (dialog.curLevelTv != null) {
        dialog.curLevelTv.setText("已获得翻倍奖励");
      }
      if (dialog.titleIv != null) {
        dialog.titleIv.setImageResource(R.drawable.ic_guessidiom_coin_get);
      }
    }
  
    @Override
    public void onClosed() {
      // The server is asked only if the video was shown, and the flags are cleared first so a
      // later tap can start another round. A new video is preloaded in either case.
      if (dialog.rewardEarned) {
        dialog.doubleCoinPending = false;
        dialog.rewardEarned = false;
        IdiomNextLevelDialog.requestDoubleReward(dialog);
      }
      RewardVideoManager
          .getInstance(dialog.adPlacementId)
          .loadVideo(AppManager.getInstance().context, RewardVideoManager.RewardScene.VideoTask);
    }
  }
}
