/*
 * Shows the reward dialog for one chip or coin award in an event, and runs the ad flows around it.
 * The constructor binds the views and styles them from the event's award-dialog config. It fills
 * in the award name and count, then starts preloading a reward video and an interstitial.
 * showAndLoadAd shows the dialog and requests one native feed ad, which displayAd puts into the ad
 * container once it loads. A tap on the confirm area records the award once, then tries the reward
 * video, falls back to the interstitial, and dismisses. dismiss unbinds every view field to null,
 * which is why displayAd checks adContainer for null.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrarel.earnmoney.huodong.activitySecond.activity.ActivityChip;
import com.tornerel.ads.core.api.ad.feedlist.FeedList;
import com.tornerel.ads.core.api.ad.nativead.layout.InteractiveArea;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityInfo;
import unnamed.ActivityUtils;
import unnamed.AdManager;
import unnamed.ApiClient;
import unnamed.AppManager;
import unnamed.AnalyticsHub;
import unnamed.AwardItem;
import unnamed.AwardRecordManager;
import unnamed.AwardRules;
import unnamed.AwardUtils;
import unnamed.CashResponse;
import unnamed.CoinRecordManager;
import unnamed.ImageLoader;
import unnamed.KeyUtils;
import unnamed.PrefsUtils;
import unnamed.RewardVideoManager;
import drink.water.keep.health.R;
import unnamed.UserStore;
import unnamed.ViewUtils;

public class AwardChipDialog extends Dialog {

    @BindView(R.id.dialog_layout)
    ConstraintLayout dialog_layout;
    @BindView(R.id.award_chip_ad_container)
    RelativeLayout adContainer;
    @BindView(R.id.chip_container_group)
    Group chipContainerGroup;
    @BindView(R.id.sure_tv)
    TextView sureBtn;
    @BindView(R.id.chip_iv)
    ImageView chipIv;
    @BindView(R.id.chip_name_tv)
    TextView chipNameTv;
    @BindView(R.id.chip_count_tv)
    TextView chipCountTv;
    @BindView(R.id.get_chip_header_iv)
    ImageView chipHeaderIv;
    @BindView(R.id.video_iv)
    ImageView videoIv;
    @BindView(R.id.bg_view)
    View titleView;
    @BindView(R.id.sure_layout)
    LinearLayout sureLayout;

    /**
     * Returned by ButterKnife.bind in the constructor and released in dismiss. unbind throws once
     * the bindings are already cleared, so dismiss must not run a second time.
     */
    Unbinder unbinder;
    Context context;
    private Activity activity;
    /**
     * Award id. A key containing "_coin" is a coin award whose prefix is the amount, e.g.
     * "50_coin" means 50 coins. Any other key is looked up by id in config.awards.
     */
    private String awardKey;
    /**
     * Event day. Only 1 to 5 read a stored day count in viewClick; any other value counts as 0.
     */
    int dayIndex;
    String rewardAdUnitId;
    String interstitialAdUnitId;
    private String nativeAdUnitId;

    /**
     * Set on the first confirm tap, so the award is recorded only once even though later taps
     * still run the video path.
     */
    private boolean sureClicked;
    private ActivityInfo config;
    /**
     * Interstitial request started in the constructor. It is shown when the reward video can't
     * play, and re-requested after a video closes if it isn't ready.
     */
    AdManager.InterstitialAdWrapper interstitial;

    /**
     * context must be an Activity, because it is cast to Activity for the interstitial load below.
     * themeResId is the theme resource id.
     */
    public AwardChipDialog(Context context, int themeResId, int dayIndex, String awardKey,
                           ActivityInfo activityInfo) {
        super(context, themeResId);
        this.context = context;
        this.awardKey = awardKey;
        config = activityInfo;
        this.dayIndex = dayIndex;
        // Binding must happen before any @BindView field is used below, since the fields are null
        // until ButterKnife.bind assigns them.
        View view = View.inflate(context, R.layout.award_clip_dialog_layout_style_1,
            null);
        unbinder = ButterKnife.bind(this, view);
        setContentView(view);

        // The ad unit ids come from the event config. rewardAdUnitId also selects which
        // RewardVideoManager instance is used throughout the class.
        rewardAdUnitId = config.ads.rewardVideo;
        nativeAdUnitId = config.ads.feedList;
        interstitialAdUnitId = config.ads.interstitial;

        // For images only, every coin key ("COIN_..." or "..._coin") maps to the shared COIN art,
        // e.g. "50_coin" loads the COIN_CHIP image. Other keys load their own "<key>_CHIP" image.
        String chipName = awardKey;
        if (chipName.contains("COIN_") || chipName.contains("_coin")) {
            chipName = "COIN";
        }
        AwardRules.AwardDialog awardDialog = config.awardRules.awardDialog;

        ViewUtils.setRoundedBackground(dialog_layout, awardDialog.bgImage, 18);
        // Color.parseColor throws IllegalArgumentException on a malformed color string, so the
        // config colors must be valid.
        chipNameTv.setTextColor(Color.parseColor(awardDialog.chipNameColor));
        ViewUtils.setRoundedBackground(sureLayout, awardDialog.btnBgColor, 18);
        sureBtn.setTextColor(Color.parseColor(awardDialog.btnTextColor));
        // Remote images load only when the host is an ActivityChip that is neither finishing nor
        // destroyed. Otherwise the three image views keep their layout defaults.
        if (context != null && context instanceof ActivityChip) {
            Activity a = ((ActivityChip) context);
            if (!a.isFinishing() && !a.isDestroyed()) {
                ImageLoader.loadImage(context, AwardUtils
                    .buildAwardImageUrl("dialog_title_get", config.actId), chipHeaderIv);
                ImageLoader.loadImage(context, AwardUtils
                    .buildAwardImageUrl("award_dialog_btn_video_pic", config.actId), videoIv);
                ImageLoader.loadImage(context,
                    AwardUtils.buildAwardImageUrl(chipName + "_CHIP", config.actId),
                    chipIv);
            }
        }
        // Coin award: strips the suffix, so "50_coin" shows "50金币", and the button text changes to
        // put the coins straight into the wallet. Chip awards show the name found by findChipName
        // followed by 碎片.
        if (awardKey.contains("_coin")) {
            String coinCount = awardKey.replace("_coin", "");
            chipNameTv.setText(coinCount + "金币");
            sureBtn.setText("直接放入钱包");
        } else {
            chipNameTv.setText(findChipName() + "碎片");
        }
        // The count shown is always 1, matching the single chip that viewClick adds.
        chipCountTv.setText("1");
        // A transparent window lets the rounded background show through; the dialog is full width
        // and as tall as its content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither outside taps nor back (onBackPressed is empty) close the dialog. Within this
        // class, only viewClick calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Starts loading the reward video now unless one is already ready, so that viewClick can
        // play it.
        if (!RewardVideoManager.getInstance(rewardAdUnitId).isReady()) {
            RewardVideoManager.getInstance(rewardAdUnitId).loadVideo(getContext(),
                RewardVideoManager.RewardScene.NATIONAL_DAY);
        }
        // interstitial is still null inside the constructor, so this request is always made.
        if (interstitial == null || !interstitial.interstitialAd.isReady() || interstitial.loadFailed) {
            interstitial = AdManager.getInstance().loadInterstitial((Activity) context,
                interstitialAdUnitId, AdManager.AdScene.NATIONAL_DAY);
        }
    }

    /**
     * Searches config.awards in order for the entry whose id equals awardKey, and the first match
     * wins. With no match it returns the generic 幸运盒子 label.
     */
    private String findChipName() {
        for (AwardItem item : config.awards) {
            if (item.id.equals(awardKey)) {
                return item.name;
            }
        }
        return "幸运盒子";
    }

    /**
     * Shows the dialog first, then sets up a one-ad feed request. Its result reaches displayAd
     * through the wrapper's loadListener.
     */
    public final void showAndLoadAd() {
        super.show();
        AdManager.getInstance();
        InteractiveArea.Builder().addCallToAction().build();
        InteractiveArea interactiveArea = InteractiveArea.Builder().addCallToAction().addMediaViewLayout().build();
        // Maps each native-ad element to a view id in ad_native_for_alert_layout. The interactive
        // area passed in covers the call-to-action and the media view.
        NativeAdLayout layout = NativeAdLayout.Builder().setLayoutId(R.layout.ad_native_for_alert_layout)
            .setTitleId(R.id.textview_title).setSubTitleId(R.id.textview_subtitle)
            .setBodyId(R.id.textview_body)
            .setCallToActionId(R.id.button_call_to_action).setIconLayoutId(R.id.layout_icon)
            .setMediaViewLayoutId(R.id.layout_mediaview).setAdChoicesLayoutId(R.id.layout_adchoices)
            .setRatingBarId(R.id.ratingbar).setRatingTextViewId(R.id.textview_rating)
            .setPriceId(R.id.textview_price).setStoreId(R.id.textview_store)
            .setInteractiveArea(interactiveArea).build();
        AdManager.AdPlacement placement = AdManager.AdPlacement.NATIONAL_DAY;
        AdManager.FeedAdWrapper wrapper = new AdManager.FeedAdWrapper(placement, nativeAdUnitId, (byte) 0);
        FeedList feedList = new FeedList(context);
        feedList.setAdUnitId(nativeAdUnitId);
        feedList.setCount(1);
        // Falls back to the lock-screen layout if the builder produced null.
        if (layout == null) {
            layout = new NativeAdLayout.Builder().setLayoutId(R.layout.ad_native_for_lock_screen_layout)
                .setTitleId(R.id.textview_title).setSubTitleId(R.id.textview_subtitle)
                .setBodyId(R.id.textview_body).setCallToActionId(R.id.button_call_to_action)
                .setIconLayoutId(R.id.layout_icon).setMediaViewLayoutId(R.id.layout_mediaview)
                .setAdChoicesLayoutId(R.id.layout_adchoices).setRatingBarId(R.id.ratingbar)
                .setRatingTextViewId(R.id.textview_rating).setPriceId(R.id.textview_price)
                .setStoreId(R.id.textview_store).build();
        }
        // The same layout is used for every creative style, so any ad type that arrives renders
        // the same way.
        feedList.setNativeAdLayout(MultiStyleNativeAdLayout.Builder().setDefaultLayout(layout).setLargeImageLayout(layout)
            .setGroupImageLayout(layout).setVideoLayout(layout).setSmallImageLayout(layout).build());
        // Links the feed request to the wrapper. wrapper.feeds is where displayAd later takes the
        // loaded ad from.
        AdManager.FeedAdWrapper.attachFeedList(wrapper, feedList);
        adWrapper = wrapper;
        adWrapper.loadListener = isLoaded -> displayAd(isLoaded);
    }

    /**
     * Wrapper for the current feed request. It is set by showAndLoadAd and read by displayAd, so
     * displayAd depends on showAndLoadAd having run first.
     */
    private AdManager.FeedAdWrapper adWrapper;

    /**
     * On success, moves the first loaded feed view into adContainer and grows it in vertically
     * over 300 ms. On failure, or once dismiss has unbound adContainer, nothing is shown.
     */
    private void displayAd(boolean isLoaded) {
        if (isLoaded && adContainer != null) {
            adContainer.setVisibility(View.VISIBLE);
            // remove(0) consumes the ad so it is not placed twice. With no feeds, the container is
            // still made visible and animated, but it stays empty.
            if (adWrapper.feeds != null && adWrapper.feeds.size() != 0) {
                View view = adWrapper.feeds.remove(0).getView();
                // A view can have only one parent, so the ad is detached from any earlier holder
                // first; addView would otherwise throw IllegalStateException.
                if (view.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                }
                // Clears any earlier ad so the container holds exactly one.
                adContainer.removeAllViews();
                adContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(adContainer,
                "scaleY", 0f, 1f);
            scaleY.setDuration(300);
            scaleY.start();
        }
    }

    /**
     * Runs from the interstitial's close listener and requests both a new reward video and a new
     * interstitial. context must be an Activity for the casts.
     */
    private void reloadRewardAd() {
        RewardVideoManager.getInstance(rewardAdUnitId).loadVideo((Activity) context,
            RewardVideoManager.RewardScene.NATIONAL_DAY);
        AdManager.getInstance().loadInterstitial((Activity) context,
            interstitialAdUnitId, AdManager.AdScene.NATIONAL_DAY);
    }

    /**
     * Handles taps on the confirm area. The first tap records the award. Every tap then tries the
     * reward video, with the interstitial as fallback. Nothing past the recording happens unless
     * the host is an ActivityChip.
     */
    @OnClick(R.id.sure_layout)
    public void viewClick(View view) {
        if (view.getId() == R.id.sure_layout) {
            if (!sureClicked) {
                AnalyticsHub.getInstance().trackEvent("awardClipClick");
                sureClicked = true;
                final int chipCount;
                // Only days 1 to 5 have a stored day count; any other day counts as 0.
                // The record saves that count plus one.
                if (dayIndex > 0 && dayIndex <= 5) {
                    // E.g. dayIndex 3 with a stored count of 2 saves a record of 3, while dayIndex
                    // 6 saves 1.
                    chipCount = PrefsUtils.getInt(KeyUtils.activityDayKey(
                        config.actId, dayIndex), 0);
                } else {
                    chipCount = 0;
                }

                // Coin award: the amount from the key ("50_coin" gives 50) is submitted as the
                // mission value, and Integer.parseInt throws NumberFormatException if the prefix
                // isn't a number. The day record is saved only in onSuccess, so a failed submit
                // leaves no local record while sureClicked stays set.
                if (awardKey.contains("_coin")) {
                    AnalyticsHub.getInstance().trackEvent("awardCoinClick");
                    String coinCount = awardKey.replace("_coin", "");
                    ApiClient.getInstance().submitMission(context,
                        "ACT_MONEY_TASK_" + config.actId, Integer.parseInt(coinCount), 0
                        , new ApiClient.MissionSubmitCallback() {
                            @Override
                            public void onSuccess(CashResponse response) {
                                super.onSuccess(response);
                                AwardRecordManager.getInstance().saveRecord(
                                    dayIndex, chipCount + 1, coinCount + "金币");
                                // The server response supplies the bonus added to the coin records
                                // and the new stored coin and cash totals.
                                CoinRecordManager.getInstance().addActivityBonus(response.data.awardCoin);
                                UserStore.updateCoinAndCash(response.data.coin, response.data.cash);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                            }
                        });
                } else {
                    // Chip award: the button is disabled, the day record is saved and the
                    // per-award chip counter goes up locally, all before any server call.
                    sureBtn.setEnabled(false);
                    sureBtn.setClickable(false);
                    AwardRecordManager.getInstance().saveRecord(
                        dayIndex, chipCount + 1, findChipName() + "碎片");
                    String awardKey = this.awardKey;
                    // Read, increment and write the chip counter for this award, e.g. a stored 4
                    // becomes 5.
                    int chipCount1 = PrefsUtils.getInt(KeyUtils.chipsCountKey(
                        config.actId, awardKey), 0);
                    PrefsUtils.putInt(KeyUtils.chipsCountKey(
                        config.actId, awardKey), chipCount1 + 1);
                    // The prize is reported only when the new count equals config.chipNum exactly,
                    // e.g. going from 4 to 5 with chipNum 5. Later counts above chipNum do not
                    // report again.
                    if (PrefsUtils.getInt(
                        KeyUtils.chipsCountKey(config.actId, awardKey), 0)
                        == config.chipNum) {
                        ActivityUtils.reportCollectPrize(awardKey, config.actId);
                    }
                    // An empty tag means this award has no server mission, and the submit is
                    // skipped. The server result is only logged, and the local counter stays
                    // incremented either way.
                    final String missionTag = ActivityUtils
                        .fragmentTag(awardKey, config.actId);
                    if (!TextUtils.isEmpty(missionTag)) {
                        // Uses the app-level context from AppManager here, not the dialog's
                        // context.
                        ApiClient.getInstance().submitMission(AppManager.getInstance().context,
                            missionTag, 0, 0, new ApiClient.MissionSubmitCallback() {
                                @Override
                                public void onSuccess(CashResponse response) {
                                    super.onSuccess(response);
                                    Log.d("=chipdebug=", "to server onSuccess: award="
                                        + awardKey + " count=" + 1);
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    super.onError(code, msg);
                                    Log.d("=chipdebug=", "to server onFailed: award="
                                        + awardKey + " count=" + 1 + " msg=" + msg);
                                }
                            });
                    }
                }
            }
            // When showVideo succeeds, dismissal waits for onClosed. When it fails, the failure is
            // reported, a ready interstitial is shown, and the dialog closes at once.
            if (context instanceof ActivityChip) {
                if (!RewardVideoManager.getInstance(rewardAdUnitId).showVideo((Activity) context,
                    new RewardVideoManager.ListenerAdapter() {
                        @Override
                        public void onClosed() {
                            // Reports success and requests the next reward video. It re-requests
                            // the interstitial only if the field holds one that isn't ready, then
                            // closes the dialog.
                            AwardChipDialog.reportWatchVideo(true);
                            RewardVideoManager.getInstance(rewardAdUnitId)
                                .loadVideo((Activity) context,
                                    RewardVideoManager.RewardScene.NATIONAL_DAY);
                            if (interstitial != null && !interstitial.interstitialAd.isReady()) {
                                interstitial = AdManager.getInstance().loadInterstitial((Activity) context,
                                    interstitialAdUnitId,
                                    AdManager.AdScene.NATIONAL_DAY);
                            }
                            dismiss();
                        }
                    })) {
                    AwardChipDialog.reportWatchVideo(false);
                    if (interstitial != null && interstitial.interstitialAd.isReady()) {
                        interstitial.show((Activity) context);
                        // Once the interstitial closes, reloadRewardAd refreshes both ad types.
                        interstitial.closeListener = () -> reloadRewardAd();
                    }
                    dismiss();
                }
            }
        }
    }

    /**
     * Sends nation_award_watch with watchVideo set to succ or fail. Any exception while reporting
     * is swallowed, so it cannot interrupt the click flow.
     */
    static void reportWatchVideo(boolean success) {
        try {
            Map<String, String> params = new HashMap<>();
            if (success) {
                params.put("watchVideo", "succ");
            } else {
                params.put("watchVideo", "fail");
            }
            AnalyticsHub.getInstance().trackEventWithParams("nation_award_watch", params);
        } catch (Exception e) {

        }
    }

    /**
     * Left empty so the back key can't close the dialog during the award flow.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        activity = null;
        unbinder.unbind();
    }
}
