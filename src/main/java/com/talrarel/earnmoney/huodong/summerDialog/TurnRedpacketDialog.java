/*
 * Shows a non-cancelable dialog with six tappable prize images that together allow four reveals.
 * Construction loads the box config for `boxIndex`, resets per-day counters when the saved date
 * differs from today, picks today's prize schedule and themes the views. A tap enters `ViewClick`,
 * which reads the prize text for the current chance. A coin or chip prize goes through
 * `showLoadingThenOpen` to `openLuckyBox`, whose button claims it through `openCoinPrize` or
 * `claimFragmentPrize`; otherwise `showAdPrize` loads a feed ad. Claims and ad dismissals end in
 * `hideLuckyLayout` and `resetAfterAd`, which use up a chance and dismiss the dialog at zero.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrarel.earnmoney.huodong.activitySecond.activity.ActivityChip;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityInfo;
import unnamed.ActivityUtils;
import unnamed.AdManager;
import unnamed.AnalyticsHub;
import unnamed.ApiClient;
import unnamed.AppManager;
import unnamed.AwardRecordManager;
import unnamed.AwardRules;
import unnamed.AwardUtils;
import unnamed.CashResponse;
import unnamed.CoinRecordManager;
import unnamed.DateUtils;
import unnamed.FeedAdManager;
import unnamed.ImageLoader;
import unnamed.KeyUtils;
import unnamed.LoadingDialogManager;
import unnamed.LuckyBoxStyles;
import unnamed.PrefsUtils;
import unnamed.RemoteConfig;
import drink.water.keep.health.R;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserStore;
import unnamed.ViewUtils;

public class TurnRedpacketDialog extends Dialog {
    /**
     * Pref key holding the date of the last construction; `loadConfig` compares it with today to
     * decide whether to reset the daily counters.
     */
    private final String showDatesKey;
    @BindView(R.id.ad_root)
    RelativeLayout adsRootLayout;
    @BindView(R.id.ads_layout)
    FrameLayout adsLayout;
    @BindView(R.id.dialog_layout)
    ConstraintLayout dialogLayout;
    @BindView(R.id.root)
    ConstraintLayout rootLayout;
    @BindView(R.id.turn_redPacket_times_tv)
    TextView turnRedPacketTimesTv;
    @BindView(R.id.turn_redPacket_header_iv)
    ImageView turnRedPacketHeaderIv;
    @BindView(R.id.turn_redPacket_view)
    View turnRedPacketView;
    @BindView(R.id.gongxi_facai_iv)
    ImageView gonxiIv;
    @BindView(R.id.daji_dali_iv)
    ImageView dajidaliIv;
    @BindView(R.id.zhaocai_jinbao_iv)
    ImageView zhaocaiIv;
    @BindView(R.id.caiyun_hengtong_iv)
    ImageView caiyunIv;
    @BindView(R.id.bafang_laicai_iv)
    ImageView bafangIv;
    @BindView(R.id.fugui_youyu_iv)
    ImageView fuguiIv;
    Unbinder unbinder;
    /**
     * Starts at 4 and is decremented once per completed reveal in `resetAfterAd`. In `ViewClick`
     * it selects `text1`..`text4` (4 gives `text1`, 1 gives `text4`), and the dialog dismisses
     * itself when it reaches 0.
     */
    private int remainingChances = 4;
    private int boxIndex;
    /**
     * Set only by `initPrizes`, when today's schedule has an entry at this showing's index; while
     * false, every tap goes to `showAdPrize`.
     */
    private boolean hasPrize;
    private String activityId;
    private int style;
    /**
     * Blocks a second claim tap while one is in progress; only `hideLuckyLayout` clears it.
     */
    private boolean busy;
    /**
     * The prize image that was tapped; `resetAfterAd` hides it and makes it unclickable, so each
     * image can be revealed once.
     */
    private View pendingView;
    private List<AwardRules.RewardStep> prizePool = new ArrayList<>();
    /**
     * Entries of `prizePool` whose `day` equals `currentDay`, in pool order; the daily show count
     * indexes into it.
     */
    private List<AwardRules.RewardStep> todayPrizes = new ArrayList<>();
    private ActivityInfo boxConfig;
    int currentDay;
    private AwardRules.RewardStep prize;
    private boolean useCoinPool;
    private String boxId;
    private CancelListener cancelListener;
    /**
     * True from the start of a reveal or ad load until it completes, which keeps a second one from
     * starting on top of it.
     */
    private boolean adLoading = false;
    /**
     * Set once any reveal or ad has opened; after that the close button no longer notifies
     * `cancelListener`.
     */
    private boolean adShown = false;
    private Context context;
    /**
     * `boxType` values from remote config, in config order; the per-box ad show count modulo their
     * size chooses one, and it picks both the prize layout and the ad id.
     */
    private List<Integer> styleTypes = new ArrayList<>(3);
    private ConstraintLayout currentLuckyLayout;
    @BindView(R.id.lucky_style_layout_1)
    ConstraintLayout luckyStyleLayout1;
    @BindView(R.id.lucky_style_layout_2)
    ConstraintLayout luckyStyleLayout2;
    private String adIdPrimary;
    private String adIdSecondary;
    private ImageView lightBgView;
    /**
     * Every pulse started, kept so that `dismiss` can cancel them.
     */
    private final List<AnimatorSet> pulseAnimators = new ArrayList<>();

    /**
     * Views must be bound before `loadConfig` and `applyStyle`, because `applyStyle` writes to the
     * bound fields. The window is transparent and full width, and the dialog cannot be canceled,
     * so it closes only through the cancel button or when the chances run out.
     */
    private TurnRedpacketDialog(Context context, CancelListener cancelListener, int boxIndex, int style, String activityId, byte marker) {
        super(context, 0);
        this.showDatesKey = "SPKeyLuckyBoxDialogShowDates";
        this.context = context;
        this.boxIndex = boxIndex;
        this.style = style;
        this.activityId = activityId;
        this.cancelListener = cancelListener;
        View view = View.inflate(context, R.layout.turn_red_packet_layout_style_1, null);
        this.unbinder = ButterKnife.bind(this, view);
        loadConfig();
        applyStyle();
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        AnalyticsHub.getInstance().trackEvent("show_luckybox_dialog");
    }

    public TurnRedpacketDialog(Context context, CancelListener cancelListener, int boxIndex, int style, String activityId) {
        this(context, cancelListener, boxIndex, style, activityId, (byte) 0);
    }

    /**
     * On the first construction of a new day this zeroes this box's ad counter and the daily show
     * count before `initPrizes` increments it, so the day's first showing counts as 1.
     */
    private void loadConfig() {
        boxConfig = AwardUtils.loadAwardConfigs().get(boxIndex);
        this.boxId = boxConfig.actName;
        String today = DateUtils.formatNow(DateUtils.dateFormat);
        String savedDate = PrefsUtils.getString(this.showDatesKey, "");
        if (!StringUtils.isEqual(savedDate, today)) {
            PrefsUtils.putString(this.showDatesKey, today);
            PrefsUtils.putInt("lucky_box_ad_dialog_show" + this.boxId, 0);
            PrefsUtils.putInt("current_day_show_time", 0);
        }
        initPrizes();
        adIdPrimary = boxConfig.ads.lucky;
        adIdSecondary = boxConfig.ads.lucky2;
        styleTypes.clear();
        RemoteConfig configManager = RemoteConfig.getInstance();
        // `ViewClick` takes this list's size as a modulo divisor, so an empty style list in remote
        // config makes a prize tap throw `ArithmeticException`.
        for (LuckyBoxStyles.BoxStyle s : configManager.getLuckyBoxStyle().adDialogStyles) {
            styleTypes.add(s.boxType);
        }
    }

    /**
     * Uses stage 1 rewards when the recorded coin balance (defaulting to the current balance) is
     * at most `coinStage`; for example, a `coinStage` of 1000 and a record of 800 gives stage 1.
     * It then increments the daily show count and uses count minus one as a zero-based index. On
     * the third showing today the count is 3, so the index is 2, and `prize` is `todayPrizes[2]`
     * only if there are at least three entries for today.
     */
    private void initPrizes() {
        useCoinPool = PrefsUtils.getInt("record_coin_" + boxId, UserStore.getCoin()) <= boxConfig.coinStage;
        prizePool = useCoinPool ? boxConfig.awardRules.rewardStepsStage1 : boxConfig.awardRules.rewardStepsStage2;
        currentDay = PrefsUtils.getInt("chip_act_current_day", 1);
        PrefsUtils.putInt("current_day_show_time", PrefsUtils.getInt("current_day_show_time", 0) + 1);
        for (AwardRules.RewardStep step : prizePool) {
            if (currentDay == step.day) {
                todayPrizes.add(step);
            }
        }
        int count = PrefsUtils.getInt("current_day_show_time", 0) - 1;
        if (count < todayPrizes.size()) {
            hasPrize = true;
            prize = todayPrizes.get(count);
        }
    }

    /**
     * Runs only when the context is a live `ActivityChip`; `isDestroyed` is what needs API 17.
     * Style 0 loads the red packet images, and any other style loads the egg images.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void applyStyle() {
        boxId = boxConfig.actName;
        AwardRules.LuckyBoxDialog theme = boxConfig.awardRules.luckyBox;
        String prefix = "lucky_";
        ImageView[] imageViews = {gonxiIv, dajidaliIv, zhaocaiIv, caiyunIv, bafangIv, fuguiIv};
        if (context != null && context instanceof ActivityChip) {
            ActivityChip activity = (ActivityChip) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                String imageTitle;
                if (style == 0) {
                    prefix = "lucky_";
                    imageTitle = "dialog_title_redpacket";
                    turnRedPacketTimesTv.setTextColor(Color.parseColor(theme.numberColor));
                    ViewUtils.setRoundedBackground(dialogLayout, theme.bgImage, 20);
                    ImageLoader.loadImage(context, AwardUtils.buildAwardImageUrl(imageTitle, activityId), turnRedPacketHeaderIv);
                } else {
                    prefix = "lucky_egg";
                    imageTitle = "lucky_box_egg_title";
                    turnRedPacketTimesTv.setText("砸金蛋机会4次");
                    turnRedPacketTimesTv.setTextColor(Color.parseColor(theme.eggNumberColor));
                    ViewUtils.setRoundedBackground(dialogLayout, theme.eggBgImage, 20);
                    ImageLoader.loadImage(context, AwardUtils.buildAwardImageUrl(imageTitle, activityId), turnRedPacketHeaderIv);
                }
                int i = 0;
                for (ImageView imageView : imageViews) {
                    // `i` grows only for the red packet prefix, so those images are `lucky_1` to
                    // `lucky_6`, while all six egg images use the same `lucky_egg` image.
                    String imageName = prefix.equals("lucky_egg") ? prefix : prefix + (++i);
                    String imageUrl = AwardUtils.buildAwardImageUrl(imageName, activityId);
                    ImageLoader.loadImage(context, imageUrl, imageView);
                }
            }
        }
    }

    @OnClick({R.id.gongxi_facai_iv, R.id.daji_dali_iv, R.id.zhaocai_jinbao_iv, R.id.caiyun_hengtong_iv,
            R.id.bafang_laicai_iv, R.id.fugui_youyu_iv, R.id.turn_redPacket_cancel_iv, R.id.turn_redpack_cancel_imageView})
    public void ViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.turn_redPacket_cancel_iv) {
            dismiss();
            if (adShown || cancelListener == null) return;
            cancelListener.clickCancel();
            return;
        } else if (viewId == R.id.turn_redpack_cancel_imageView) {
            hideLuckyLayout();
            return;
        }

        AnalyticsHub.getInstance().trackEvent("click_luckybox_packets");
        int showCount = PrefsUtils.getInt("lucky_box_ad_dialog_show" + boxId, 0);
        // The style rotates as ads are shown; for example, with 3 styles and a `showCount` of 4,
        // the index is 1.
        int styleIndex = showCount % styleTypes.size();

        String prizeText = "";
        if (hasPrize) {
            if (remainingChances == 4) {
                prizeText = prize.text1;
            } else if (remainingChances == 3) {
                prizeText = prize.text2;
            } else if (remainingChances == 2) {
                prizeText = prize.text3;
            } else if (remainingChances == 1) {
                prizeText = prize.text4;
            }
        }

        if (!TextUtils.isEmpty(prizeText)) {
            // "1,<coins>" is a coin prize, "2,<award index>" is a chip prize
            String[] parts = prizeText.split(",");
            // A leading value other than 1 or 2 matches no case, so such a tap does nothing.
            switch (parts[0]) {
                case "1":
                    showLoadingThenOpen(styleIndex, parts, true, view);
                    break;
                case "2":
                    int fragmentIndex = Integer.parseInt(parts[1]);
                    String chipType = boxConfig.awards.get(fragmentIndex).id;
                    int claimed = getClaimedCount(chipType);
                    // With a `chipNum` of 10 and 9 chips already claimed, this branch shows an ad,
                    // so this path never hands out the last chip.
                    if (claimed >= boxConfig.chipNum - 1) {
                        showAdPrize(styleIndex, showCount, view);
                    } else {
                        showLoadingThenOpen(styleIndex, parts, false, view);
                    }
                    break;
            }
        } else {
            AnalyticsHub.getInstance().trackEvent("click_luckybox_ad");
            showAdPrize(styleIndex, showCount, view);
        }
    }

    /**
     * Common end of every reveal. It clears `adLoading`, retires the tapped image, restores the
     * grid and takes away one chance. The null checks are needed because the views are unbound
     * once `dismiss` has run. For example, starting from 4, the fourth completed reveal reaches 0
     * and closes the dialog.
     */
    private void resetAfterAd() {
        adLoading = false;
        if (pendingView != null) {
            pendingView.setVisibility(View.INVISIBLE);
            pendingView.setClickable(false);
        }
        if (rootLayout != null)
            rootLayout.setVisibility(View.VISIBLE);
        if (adsRootLayout != null)
            adsRootLayout.setVisibility(View.GONE);
        if (adsLayout != null)
            adsLayout.setVisibility(View.GONE);

        remainingChances--;
        if (turnRedPacketTimesTv != null) {
            if (style == 0) {
                turnRedPacketTimesTv.setText(String.format("开红包机会%d次", remainingChances));
            } else {
                turnRedPacketTimesTv.setText(String.format("砸金蛋机会%d次", remainingChances));
            }
        }
        if (remainingChances == 0) {
            dismiss();
        }
    }

    private void showLoadingThenOpen(int styleIndex, String[] parts, boolean isCoinPrize, View view) {
        // The cast requires the context to be an `Activity`. `Handler()` posts to the calling
        // thread's looper, and the 1.2 s delay keeps the loading indicator up before the prize
        // appears.
        LoadingDialogManager.show((Activity) context, "正在加载中~");
        new Handler().postDelayed(() -> openLuckyBox(parts, styleIndex, view, isCoinPrize), 1200L);
    }

    /**
     * adLoading stays true until resetAfterAd, so only one prize view can be open at a time. Every
     * style type picks one of the two layouts, since currentLuckyLayout is dereferenced right after.
     */
    private void openLuckyBox(String[] parts, int styleIndex, View view, boolean isCoinPrize) {
        // The loading indicator is dismissed even when a reveal is already open, in which case
        // nothing new is shown but `adShown` is still set.
        LoadingDialogManager.dismiss();
        if (!adLoading) {
            adLoading = true;
            int prizeValue = Integer.parseInt(parts[1]);
            int styleType = styleTypes.get(styleIndex);
            pendingView = view;

            adsRootLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);

            // As in getAdPosition: types 0 and 1 use the first layout, type 2 and any other the second.
            if (styleType == 0 || styleType == 1) {
                currentLuckyLayout = luckyStyleLayout1;
                luckyStyleLayout1.setVisibility(View.VISIBLE);
            } else {
                currentLuckyLayout = luckyStyleLayout2;
                luckyStyleLayout2.setVisibility(View.VISIBLE);
            }

            ImageView awardIcon = currentLuckyLayout.findViewById(R.id.award_iv);
            ImageView lightBg = currentLuckyLayout.findViewById(R.id.light_bg);
            TextView awardName = currentLuckyLayout.findViewById(R.id.award_name_tv);
            Button btnCta = currentLuckyLayout.findViewById(R.id.button_call_to_action);

            startRotateAnimation(lightBg);
            startPulseAnimation(btnCta);

            if (isCoinPrize) {
                awardName.setText(prizeValue + "金币");
                ImageLoader.loadImage(context, AwardUtils.buildAwardImageUrl("COIN_CHIP", boxConfig.actId), awardIcon);
                btnCta.setOnClickListener(clickView -> openCoinPrize(prizeValue, clickView));
                AnalyticsHub.getInstance().trackEvent("click_luckybox_packets_coin");
            } else {
                String rewardType = boxConfig.awards.get(prizeValue).id;
                String rewardName = boxConfig.awards.get(prizeValue).name;
                awardName.setText(rewardName + "碎片");
                // Any reward id containing `COIN_` or `_coin` shares the coin chip image; other
                // ids build their own `<id>_CHIP` image name.
                String prefix = rewardType.contains("COIN_") || rewardType.contains("_coin") ? "COIN" : rewardType;
                ImageLoader.loadImage(context, AwardUtils.buildAwardImageUrl(prefix + "_CHIP", boxConfig.actId), awardIcon);
                btnCta.setOnClickListener(clickView -> claimFragmentPrize(rewardName, rewardType, clickView));
                AnalyticsHub.getInstance().trackEvent("click_luckybox_packets_fragment");
            }
        }

        adShown = true;
    }

    /**
     * The `busy` guard ignores repeat taps until the request finishes. Both the success and the
     * error callback close the layout, so a failed request still uses up a chance. On success the
     * reward is recorded and the stored coin and cash are replaced with the server's values.
     */
    private void openCoinPrize(int coins, View view) {
        if (busy) return;

        AnalyticsHub.getInstance().trackEvent("click_luckybox_packets_coin");
        busy = true;
        LoadingDialogManager.show((Activity) context, "正在加载中~");

        ApiClient.getInstance().submitMission(context, "ACT_MONEY_TASK_" + boxConfig.actId, coins, 0, new ApiClient.MissionSubmitCallback() {
            @Override
            public final void onSuccess(CashResponse response) {
                super.onSuccess(response);
                LoadingDialogManager.dismiss();
                AwardRecordManager.getInstance().saveRecord(currentDay, 1, coins + "金币");
                CoinRecordManager.getInstance().addActivityBonus(response.data.awardCoin);
                UserStore.updateCoinAndCash(response.data.coin, response.data.cash);
                hideLuckyLayout();
            }

            @Override
            public final void onError(int code, String msg) {
                super.onError(code, msg);
                LoadingDialogManager.dismiss();
                hideLuckyLayout();
                ToastUtils.showToast("领取失败,请重试～");
            }
        });
    }

    private void claimFragmentPrize(String rewardName, String rewardType, View view) {
        if (busy) return;

        AnalyticsHub.getInstance().trackEvent("click_luckybox_packets_fragment_get");
        busy = true;
        AwardRecordManager.getInstance().saveRecord(currentDay, 1, rewardName + "碎片");

        // The chip count is raised locally before any server call, and the collection report fires
        // only when the count equals `chipNum` exactly.
        int currentChips = getClaimedCount(rewardType);
        PrefsUtils.putInt(KeyUtils.chipsCountKey(boxConfig.actId, rewardType), currentChips + 1);

        if (PrefsUtils.getInt(KeyUtils.chipsCountKey(boxConfig.actId, rewardType), 0) == boxConfig.chipNum) {
            ActivityUtils.reportCollectPrize(rewardType, boxConfig.actId);
        }

        String tag = ActivityUtils.fragmentTag(rewardType, boxConfig.actId);
        if (!TextUtils.isEmpty(tag)) {
            // The result of this submission is not waited for: the layout closes right after the
            // request is sent, whatever the outcome.
            ApiClient.getInstance().submitMission(AppManager.getInstance().context, tag, 0, 0, new ApiClient.MissionSubmitCallback() {
                @Override
                public final void onSuccess(CashResponse response) {
                    super.onSuccess(response);
                }

                @Override
                public final void onError(int code, String msg) {
                    super.onError(code, msg);
                }
            });
        }

        hideLuckyLayout();
    }

    /**
     * Closes whichever prize layout is open and hands off to `resetAfterAd`; claims, the inner
     * close button and ad dismissal all end here.
     */
    final void hideLuckyLayout() {
        busy = false;
        if (currentLuckyLayout != null) {
            currentLuckyLayout.setVisibility(View.GONE);
        }
        resetAfterAd();
    }

    private int getClaimedCount(String rewardType) {
        return PrefsUtils.getInt(KeyUtils.chipsCountKey(boxConfig.actId, rewardType), 0);
    }

    private void showAdPrize(int styleIndex, int showCount, View view) {
        // The loading indicator is shown before the `adLoading` check, so when an ad is already
        // loading the user sees it together with the toast.
        LoadingDialogManager.show((Activity) context, "正在加载中~");
        if (!adLoading) {
            adLoading = true;
            pendingView = view;
            View adLayout = View.inflate(context, R.layout.ad_native_for_alert_lucky_box_2_layout_for_ctr, null);

            if (adsLayout != null) {
                adsLayout.removeAllViews();
            }
            adsLayout.addView(adLayout);

            // This local `adsLayout` (the container inside the inflated ad layout) shadows the
            // bound field; the ad is rendered into it, while the field is reached through
            // `TurnRedpacketDialog.this`.
            FrameLayout adsLayout = adLayout.findViewById(R.id.ads_layout);
            FeedAdManager.getInstance(getAdPosition(styleIndex)).obtainAd(this.context, 292, AdManager.AdPlacement.LUCKY_BOX, new FeedAdManager.AdReadyListener() {
                @Override
                public final void onReady() {
                    super.onReady();
                    adLoading = false;
                    LoadingDialogManager.dismiss();
                    if (TurnRedpacketDialog.this.adsLayout != null) {
                        TurnRedpacketDialog.this.adsLayout.setVisibility(View.VISIBLE);
                    }
                    if (rootLayout != null) {
                        rootLayout.setVisibility(View.GONE);
                    }
                    if (adsRootLayout != null) {
                        adsRootLayout.setVisibility(View.VISIBLE);
                    }

                    // The per-box counter is increased only once an ad is ready, which moves the
                    // next tap on to the next style.
                    PrefsUtils.putInt("lucky_box_ad_dialog_show" + boxId, showCount + 1);
                    FeedAdManager.getInstance(getAdPosition(styleIndex)).showAd(adsLayout, new FeedAdManager.AdDismissListener() {
                        @Override
                        public final void onDismissed() {
                            super.onDismissed();
                            hideLuckyLayout();
                        }
                    });

                    // Once dismiss has unbound the views there is nothing left to animate.
                    if (TurnRedpacketDialog.this.adsLayout == null) {
                        return;
                    }
                    ImageView lightBg = TurnRedpacketDialog.this.adsLayout.findViewById(R.id.ads_light_bg);
                    if (lightBg != null) {
                        startRotateAnimation(lightBg);
                    }
                    Button btnCta = TurnRedpacketDialog.this.adsLayout.findViewById(R.id.button_call_to_action);
                    if (btnCta != null) {
                        startPulseAnimation(btnCta);
                    }
                }
            }, AdManager.buildGuessIdiomLayout());
        } else {
            ToastUtils.showToast("加载中请稍后...");
        }

        AnalyticsHub.getInstance().trackStringEvent("activity_lucky_box_style", "" + style);
        adShown = true;
    }

    /**
     * Types 0 and 1 use the primary ad id, and every other type uses the secondary one;
     * `openLuckyBox` splits the layouts the same way.
     */
    private String getAdPosition(int styleIndex) {
        int type = styleTypes.get(styleIndex);
        switch (type) {
            case 0:
            case 1:
                return adIdPrimary;
            case 2:
                return adIdSecondary;
            default:
                return adIdSecondary;
        }
    }

    public final void showDialog() {
        super.show();
    }

    /**
     * Unbinding nulls the view fields, which is why the callbacks null-check them. `unbind` throws
     * `IllegalStateException` once bindings are cleared, so a second `dismiss` on the same dialog
     * throws.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The pulses repeat without end and would keep the views running after the dialog.
        for (AnimatorSet pulse : pulseAnimators) {
            pulse.cancel();
        }
        unbinder.unbind();
    }

    /**
     * Scale runs 0.95→1.12→0.95 in X and 0.98→1.15→0.98 in Y over 950 ms, repeating until dismiss.
     */
    private void startPulseAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1.12f, 0.95f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.98f, 1.15f, 0.98f);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(950);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
        pulseAnimators.add(animatorSet);
    }

    /**
     * Hides a previously tracked light background, if there is one, then spins this view about its
     * centre once every 1.5 s for as long as it is attached. `setAnimation` only assigns the
     * animation; it runs as the view draws.
     */
    private void startRotateAnimation(View view) {
        if (lightBgView != null) {
            lightBgView.setVisibility(View.GONE);
        }
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1500);
        animation.setRepeatCount(RotateAnimation.INFINITE);
        view.setAnimation(animation);
    }

    /**
     * Called only from the close button, and only before any reveal or ad has opened.
     */
    public interface CancelListener {
        void clickCancel();
    }
}
