/*
 * Drives the home screen: it shows the coin balance and its cash value, a newcomer-gift entry, a
 * lucky-bag counter and a chip-activity banner, and routes taps to other screens. onCreate
 * registers with EventBus and checks login and privacy consent, initData starts the arrow pulse
 * and may offer the newcomer gift once, and onResume resets the per-day lucky-bag counters on a
 * date change and then refreshes every display. Interstitial ads run through interstitialPending:
 * an EventBus event sets it and starts or joins a load, and the next onResume clears it and shows
 * a ready ad.
 */
package drink.water.keep.health.module.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.AppLog;
import com.talrarel.earnmoney.activities.WithDrawActivity;
import com.talrarel.earnmoney.guessidiom.GuessIdiomActivity;
import com.talrarel.earnmoney.guessidiom.dialog.LuckyBagDialog;
import com.talrarel.earnmoney.huodong.summerDialog.ChooseChipActDialog;
import com.talrarel.earnmoney.view.LoginFailedDialogFragment;
import com.talrarel.earnmoney.view.StrokeTextView;
import com.tencent.bugly.beta.Beta;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;
import drink.water.keep.health.module.dialog.PrivacyDialogFragment;
import drink.water.keep.health.work.WakeNotificationWork;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.ActivityUtils;
import unnamed.AdIdProvider;
import unnamed.AnalyticsHub;
import unnamed.AnalyticsManager;
import unnamed.ApiClient;
import unnamed.AwardUtils;
import unnamed.CashResponse;
import unnamed.CoinRecordManager;
import unnamed.DateUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.GuessIdiomRules;
import unnamed.InterstitialAdManager;
import unnamed.InterstitialAdShowEvent;
import unnamed.InterstitialDestroyer;
import unnamed.LoadStateLogger;
import unnamed.NoviceGiftManager;
import unnamed.PendingShowTimeoutRemover;
import unnamed.PrefsUtils;
import unnamed.RemovePendingShowTask;
import unnamed.RewardVideoManager;
import unnamed.ServerTimeSync;
import unnamed.ToastUtil;
import unnamed.ToastUtils;
import unnamed.ToggleState;
import unnamed.TouchFeedback;
import unnamed.User;
import unnamed.UserStore;

public class MainActivity extends BaseActivity {


    /**
     * Starts the screen with a plain explicit intent that carries no extras and no flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.linear_setting)
    LinearLayout linearSetting;
    @BindView(R.id.tv_all_coin)
    StrokeTextView tvAllCoin;
    @BindView(R.id.linear_draw)
    LinearLayout linearDraw;
    @BindView(R.id.linear_strategy)
    LinearLayout linearStrategy;
    @BindView(R.id.tv_all_money)
    StrokeTextView tvAllMoney;
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.img_chengyu)
    LinearLayout imgChengYu;
    @BindView(R.id.novice_gift_layout)
    ConstraintLayout noviceGiftLayout;
    @BindView(R.id.cur_gift_tv)
    TextView curGiftTv;
    @BindView(R.id.next_gift)
    TextView nextGiftTv;
    @BindView(R.id.chip_act) LottieAnimationView chipAct;
    @BindView(R.id.chip_act_old) LottieAnimationView chipActOld;
    @BindView(R.id.chip_act_new_img) ImageView chipActNewImg;
    @BindView(R.id.chip_act_old_img) ImageView chipActOldImg;
    @BindView(R.id.lucky_bag_num_tv) TextView luckyBagNumTv;
    /**
     * Created only when onCreate finds no stored user, and reused if it already exists.
     */
    private LoginFailedDialogFragment loginFailedDialog;
    /**
     * Started in initData and cancelled in onDestroy.
     */
    private ObjectAnimator arrowAnimator;
    /**
     * Set by an interstitial-show event and cleared by the next onResume, which then tries to show
     * the ad; while it is set, further events are ignored.
     */
    private boolean interstitialPending = false;
    /**
     * exitHandler clears this two seconds after the first back press.
     */
    private boolean exitPending = false; // 两秒内再次按返回键才退出

    /**
     * The chip-activity view pair that initListener picks from the A/B value; both fields stay
     * null until then, and updateChipActVisibility checks for that.
     */
    LottieAnimationView currentChipAct;
    ImageView currentChipActImg;

    @Override
    public final void initData() {
        WakeNotificationWork.enqueue();

        // The four keyframes fall at 0, 1/3, 2/3 and 1 of the 1000 ms cycle, so the arrow moves
        // right by 20 and back within about 667 ms and then holds still for the last third; the
        // start delay applies only before the first cycle.
        arrowAnimator = ObjectAnimator.ofFloat(imgArrow, "translationX", 0F, 20F, 0F, 0F);
        arrowAnimator.setDuration(1000);
        arrowAnimator.setInterpolator(new LinearInterpolator());
        arrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        arrowAnimator.setStartDelay(1000);
        arrowAnimator.start();
        updateCoinText();
        // 新手礼包弹窗只在首次进入时尝试显示
        if (!PrefsUtils.getBoolean("novice_gift_dialog_showed")) {
            // 设置已经显示过
            PrefsUtils.putBoolean("novice_gift_dialog_showed", true);

            // 已登录且金币为0视为新用户
            User user = UserStore.loadUser();
            final int coin = UserStore.getCoin();
            // The marker above is written before this check, so a user who is not new on first
            // entry is never checked again; a logged-in user with zero coins is marked new, and
            // nothing here clears that mark.
            if (coin == 0 && user != null) {
                PrefsUtils.putBoolean("is_new_user", true);
            }

            // 新用户且未领取第一个礼包时弹出新手礼包
            if (user != null && PrefsUtils.getBoolean("is_new_user") &&
                    !PrefsUtils.getBoolean("NOVICE_GIFT_PACK_1")) {
                // The callback reports whether an award was granted, and refreshGiftState reloads
                // the coin text only in that case.
                NoviceGiftManager.getInstance().showNoviceGift(this, hasAward -> {
                    refreshGiftState(hasAward);
                });
            }
        }
    }

    /**
     * Re-evaluates the gift entry after the gift dialog closes; the balance is reloaded only when
     * an award was reported.
     */
    private void refreshGiftState(boolean hasAward){
        updateNoviceGift();
        if(hasAward){
            updateCoinText();
        }
    }

    /**
     * dialog 领取过的话 也需要在返回后立刻刷新
     */
    private void updateNoviceGift() {
        // 非新用户、已经领取过小礼包的用户都不显示入口
        if (!PrefsUtils.getBoolean("is_new_user") || NoviceGiftManager.getInstance().hasClaimedGiftOne()) {
            noviceGiftLayout.setVisibility(View.GONE);
            return;
        }

        noviceGiftLayout.setVisibility(View.VISIBLE);
        NoviceGiftManager giftManager = NoviceGiftManager.getInstance();
        // 按领取进度确定当前礼包
        String giftKey;
        // Picks the first unclaimed pack in the order 1, 2, 3; with all three claimed it still
        // lands on pack 3.
        if (!PrefsUtils.getBoolean("NOVICE_GIFT_PACK_1")) {
            giftKey = "NOVICE_GIFT_PACK_1";
        } else if (!PrefsUtils.getBoolean("NOVICE_GIFT_PACK_2")) {
            giftKey = "NOVICE_GIFT_PACK_2";
        } else {
            giftKey = "NOVICE_GIFT_PACK_3";
        }
        // 先停掉上一次的缩放动画
        if (giftManager.giftAnimator != null) {
            // This runs on every resume; end() stops the earlier infinite pulse so a second one is
            // not stacked on the same layout.
            giftManager.giftAnimator.end();
        }
        // Only pack 1 gets a pulse and a title; for packs 2 and 3 the previous animator has just
        // been ended and the text is left unchanged.
        switch (giftKey) {
            case "NOVICE_GIFT_PACK_1":
                if (noviceGiftLayout != null) {
                    giftManager.giftAnimator = new AnimatorSet();
                    // Each axis scales 1.0 → 1.05 → 1.0 forever; the set's 2000 ms duration is
                    // applied to both children, so the two axes stay in step.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(noviceGiftLayout, "scaleX", 1.0F, 1.05F, 1.0F);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(noviceGiftLayout, "scaleY", 1.0F, 1.05F, 1.0F);
                    scaleX.setRepeatMode(ValueAnimator.REVERSE);
                    scaleY.setRepeatMode(ValueAnimator.REVERSE);
                    scaleX.setRepeatCount(ValueAnimator.INFINITE);
                    scaleY.setRepeatCount(ValueAnimator.INFINITE);
                    giftManager.giftAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    giftManager.giftAnimator.setDuration(2000L);
                    giftManager.giftAnimator.play(scaleX).with(scaleY);
                    giftManager.giftAnimator.start();
                }
                curGiftTv.setText("新手大礼包");
                break;
            default:
                break;
        }
    }


    /**
     * 更新展示金币
     */
    final void updateCoinText() {
        // Example: 12345 coins shows "12345金币", and 12345 / 10000.0 = 1.2345 formats as "1.2"; the
        // float divisor avoids integer division, which would give 1.
        final int coin = UserStore.getCoin();
        // The pattern "0.0" always prints one decimal and a leading digit, so 0 coins shows "0.0".
        final DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // The null checks cover calls made after unbind has cleared the fields.
        if (tvAllCoin != null) {
            tvAllCoin.setText(coin + "金币");
        }

        if (tvAllMoney != null) {
            tvAllMoney.setText("可兑换" + decimalFormat.format(coin / 10000.0F) + "元");
        }
    }

    @Override
    public final void initListener() {
        // Only these four entries get touch feedback; the chip views and the gift layout do not.
        TouchFeedback.setTouchFeedback(linearDraw);
        TouchFeedback.setTouchFeedback(imgChengYu);
        TouchFeedback.setTouchFeedback(linearSetting);
        TouchFeedback.setTouchFeedback(linearStrategy);


        // An A/B value chooses the chip view pair: "0" selects the old pair, and any other value,
        // including the default "1", selects the new pair.
        String chipActStyle = AppLog.getAbConfig("click_rate", "1");
        if ("0".equals(chipActStyle)) {
            currentChipAct = chipActOld;
            currentChipActImg = chipActOldImg;
        } else {
            currentChipAct = chipAct;
            currentChipActImg = chipActNewImg;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final void initView() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the newest launch rather than
        // the first one.
        setIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the @Subscribe handlers below only receive events
        // while the activity is registered.
        EventBus.getDefault().register(this);
        AnalyticsManager.getInstance(this).trackEvent("main_act_show");

        // A missing stored user counts as logged out: the failure dialog is shown, the upgrade
        // check is skipped and a separate analytics event is sent instead.
        boolean isLogin = true;

        if (UserStore.loadUser() == null) {
            isLogin = false;
            if (loginFailedDialog == null) {
                loginFailedDialog = new LoginFailedDialogFragment();
            }

            loginFailedDialog.show(getSupportFragmentManager(), "login_failed_dialog");
        }

        if(isLogin){
            Beta.checkUpgrade(false, false);
        } else {
            AnalyticsManager.getInstance(this).trackEvent("main_act_login_sign");
        }

        // The privacy dialog is shown on each create until the consent flag is stored as true, and
        // it can appear together with the login dialog.
        if (!PrefsUtils.getBoolean("sp_is_agree_privacy")) {
            new PrivacyDialogFragment().showPrivacyDialog(getSupportFragmentManager(), "privacy_dialog", true);
        }
    }

    @Override
    public void onDestroy() {
        arrowAnimator.cancel();
        // The manager outlives this screen, so the pulse on its layout is let go of here.
        NoviceGiftManager giftManager = NoviceGiftManager.getInstance();
        if (giftManager.giftAnimator != null) {
            // Cancelling and nulling the shared animator means the next instance of this screen
            // skips the end() call in updateNoviceGift.
            giftManager.giftAnimator.cancel();
            giftManager.giftAnimator = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The award config is fetched again on every resume, and the chip banner is updated in the
        // callback once the fetch completes.
        AwardUtils.refreshAwardConfig(this::updateChipActVisibility);
        // The stored timestamp comes from server time, but today's date is formatted with
        // formatNow; a stored -1 (never entered) formats to a moment far in the past, so the first
        // visit counts as a new day.
        long realTime = DateUtils.toMillis(ServerTimeSync.getServerDate());
        long lastEnterTime = PrefsUtils.getLong("last_enter_main_date", -1L);
        String lastDate = DateUtils.formatMillis(lastEnterTime, DateUtils.dateFormat);
        String currentDate = DateUtils.formatNow(DateUtils.dateFormat);
        if (!lastDate.equals(currentDate)) { // 如果日期不是今天，则说明开启了新的一天
            // On a new day the open count and the stored award are reset, and the timestamp moves
            // forward so the reset runs once per day.
            PrefsUtils.putInt("main_lucky_bag_open_time", 0);
            PrefsUtils.putString("cur_day_main_lucky_bag_award", "");
            PrefsUtils.putLong("last_enter_main_date", realTime);
        }
        // These refreshes run after the reset so they show the new day's counts.
        updateLuckyBagBadge();
        updateCoinText();
        updateNoviceGift();
        // The flag is cleared before any check, so if no ad is ready the show request is dropped
        // and not retried on later resumes.
        if (interstitialPending) {
            interstitialPending = false;
            InterstitialAdManager adManager = InterstitialAdManager.getInstance(AdIdProvider.getInterstitialAdId());
            if (adManager.readyLoaders.size() <= 0) {
                Log.d("InterstitialAdManager", "Try display interstitial ad, no ready video found... for " + adManager.scene);
                return;
            }
            // Takes the oldest ready loader out of the list; if its ad is not ready after all, the
            // loader is discarded rather than put back.
            InterstitialAdManager.InterstitialLoader loader = adManager.readyLoaders.remove(0);
            if (!loader.interstitialAd.isReady()) {
                Log.d("InterstitialAdManager", "Try display interstitial ad, no ready video found... for " + adManager.scene);
                return;
            }
            // activeLoader and closeCallback are set before show() so the ad's callbacks find
            // them.
            adManager.activeLoader = loader;
            loader.closeCallback = new InterstitialDestroyer(adManager);
            loader.interstitialAd.show(this);
            Log.d("InterstitialAdManager", "Try display interstitial ad, find ready video... for " + adManager.scene);
        }
    }

    private void updateChipActVisibility() {
        AnalyticsManager.getInstance(this).trackEvent("chip_act_info_get");
        // The config callback can arrive after the screen is finishing or before initListener has
        // chosen the views, so it returns early in those cases.
        if (isFinishing() || currentChipAct == null || currentChipActImg == null) {
            return;
        }
        if (AwardUtils.isActivityOpen()) {
            AnalyticsManager.getInstance(this).trackEvent("chip_act_banner_show");
            currentChipAct.setVisibility(View.VISIBLE);
            // An index of -1 means no award matched; onClick uses the same test to choose between
            // the dialog and the chip screen.
            if (AwardUtils.findAwardIndex(3) != -1) {
                currentChipActImg.setVisibility(View.VISIBLE);
            } else {
                currentChipActImg.setVisibility(View.GONE);
            }
        } else {
            currentChipAct.setVisibility(View.GONE);
            currentChipActImg.setVisibility(View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press arms the exit, shows a toast and schedules the reset; a second press
        // within 2000 ms finishes the activity. super is not called for Back, so the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                exitPending = true;
                ToastUtil.showExitToast(getApplicationContext());
                exitHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                finish();
                return false;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick
    public void onClick(View view) {
        // There is no break after this case, so a tap on the new chip view logs both click events
        // and then takes the old view's path.
        switch (view.getId()) {
            case R.id.chip_act:
                AnalyticsManager.getInstance(this).trackEvent("click_chip_act_btn");
                // 继续执行 chip_act_old 的逻辑
            case R.id.chip_act_old:
                AnalyticsManager.getInstance(this).trackEvent("click_chip_icon");
                int index = AwardUtils.findAwardIndex(3);
                PrefsUtils.putBoolean("ENTER_NEXT_ACTIVITY", false);
                if (index != -1) { // 有可选商品时弹出选择弹窗
                    new ChooseChipActDialog(this).showIfActive(this);
                } else {
                    ActivityUtils.openChipActivity(this);
                }
                break;
            case R.id.img_chengyu:
                AnalyticsManager.getInstance(this).trackEvent("click_begin_guess");
                GuessIdiomActivity.start(this);
                break;

            case R.id.linear_draw:
                AnalyticsManager.getInstance(this).trackEvent("click_redeem");
                startActivity(new Intent(this, WithDrawActivity.class));
                break;

            case R.id.linear_setting:
                AnalyticsManager.getInstance(this).trackEvent("click_setting");
                startActivity(new Intent(this, SettingActivity.class));
                break;

            case R.id.linear_strategy:
                AnalyticsManager.getInstance(this).trackEvent("click_home_luckybox_icon");
                // Example: with a limit of 5, a stored count of 3 draws a bag and opens the result
                // dialog, while 5 shows the empty dialog. This branch does not increment the count
                // itself.
                int openTime = PrefsUtils.getInt("main_lucky_bag_open_time", 0);
                int openLimit = GuessIdiomRules.getInstance().getLuckyBagOpenLimit(true);
                if (openTime < openLimit) {
                    String randomAward = GuessIdiomRules.getInstance().getNextLuckyBagAward(true);
                    showLuckyBagDialog(false, randomAward);
                    updateLuckyBagBadge();
                } else {
                    AnalyticsManager.getInstance(this).trackEvent("click_home_luckybox_icon_empty");
                    new LuckyBagDialog(this, false, "MAIN_LUCKY_BAG_EMPTY").show();
                }
                break;

            case R.id.novice_gift_layout:
                AnalyticsManager.getInstance(this).trackEvent("click_first_award");
                // Uses the same refresh as the first-entry offer: the gift entry always, and the
                // coins only when an award was reported.
                NoviceGiftManager.getInstance().showNoviceGift(this, this::refreshAfterAward);
                break;
        }
    }

    private void refreshAfterAward(boolean hasAward) {
        updateNoviceGift();
        if (hasAward) {
            updateCoinText();
        }
    }

    /**
     * The dialog is built even while the activity is finishing but is shown only if it is not; the
     * analytics event depends only on isReward.
     */
    final void showLuckyBagDialog(boolean isReward, String awardStr) {
        LuckyBagDialog dialog = new LuckyBagDialog(this, isReward, awardStr);
        if (!isFinishing()) {
            dialog.show();
        }

        if (isReward) {
            AnalyticsHub.getInstance().trackEvent("show_home_luckybox_result_award");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterstitialAdShowEvent(InterstitialAdShowEvent event) {
        if (interstitialPending) {
            return;
        }
        // Set before the load checks, so the next onResume tries to show an ad even when this
        // event starts a fresh load.
        interstitialPending = true;
        InterstitialAdManager adManager = InterstitialAdManager.getInstance(AdIdProvider.getInterstitialAdId());
        InterstitialAdManager.InterstitialScene scene = InterstitialAdManager.InterstitialScene.BackToMain;
        // 已有加载好的广告，无需再加载
        if (adManager.readyLoaders.size() > 0) {
            return;
        }
        // 正在加载中，只追加监听
        if (adManager.loadingLoaders.size() > 0) {
            InterstitialAdManager.InterstitialLoader loader = adManager.loadingLoaders.get(0);
            loader.addPendingShow(new RemovePendingShowTask(adManager, loader));
            return;
        }
        // With no ready or loading ad, a new loader is added to loadingLoaders before load()
        // starts, and a pending-show task is attached afterwards.
        InterstitialAdManager.InterstitialLoader loader = new InterstitialAdManager.InterstitialLoader(this, scene, adManager.scene);
        adManager.loadingLoaders.add(loader);
        loader.loadStateListener = new LoadStateLogger(adManager);
        loader.load();
        loader.addPendingShow(new PendingShowTimeoutRemover(adManager, loader));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyBagEvent(ToggleState toggleState) {
        // Only selected events act. The label chooses the branch: "PS" and "REMIND" adjust local
        // counters, and any other label is parsed as a coin amount, so a non-numeric label throws
        // NumberFormatException.
        if (toggleState.selected) {
            boolean visible = toggleState.visible;
            String coinNo = toggleState.label;
            if(coinNo.equals("PS")){
                int size = PrefsUtils.getInt("idiom_all_times", 0);
                // Example: a stored 10 becomes 8.
                PrefsUtils.putInt("idiom_all_times", size - 2);
                showLuckyBagDialog(visible, coinNo);
            }else if(coinNo.equals("REMIND")){
                int remind = PrefsUtils.getInt("extra_remind_time", 0);
                PrefsUtils.putInt("extra_remind_time", remind + 1);
                showLuckyBagDialog(visible, coinNo);
            }else{
                int coin = UserStore.getCoin();
                // The mission id depends on the balance: up to 300000 gives STAGE1, 300001 to
                // 600000 gives STAGE2, and anything higher gives STAGE3; for example, 450000 maps
                // to STAGE2.
                String missionId = coin <= 300000 ? "LUCKYBAG_COIN_STAGE1"
                        : coin <= 600000 ? "LUCKYBAG_COIN_STAGE2" : "LUCKYBAG_COIN_STAGE3";
                ApiClient.getInstance().submitMission(this, missionId, Integer.parseInt(coinNo), 0, new ApiClient.MissionSubmitCallback() {
                    @Override
                    public void onSuccess(CashResponse baseData) {
                        CoinRecordManager.getInstance().addLuckyBagCoins(baseData.data.awardCoin);
                        UserStore.updateCoinAndCash(baseData.data.coin, baseData.data.cash);
                        updateCoinText();
                        showLuckyBagDialog(visible, coinNo);
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showToast(message);
                    }
                });
            }
            // Runs right after the request is sent, without waiting for the server callback.
            updateLuckyBagBadge();
        }
    }

    private void updateLuckyBagBadge() {
        if (luckyBagNumTv != null) {
            int threshold = GuessIdiomRules.getInstance().getLuckyBagOpenLimit(true);
            // Example: a limit of 3 with 1 opening gives a badge of "2"; the badge is hidden only
            // when the difference is exactly 0.
            int times = threshold - PrefsUtils.getInt("main_lucky_bag_open_time", 0);
            if (times == 0) {
                luckyBagNumTv.setVisibility(View.GONE);
                return;
            }
            luckyBagNumTv.setVisibility(View.VISIBLE);
            luckyBagNumTv.setText(String.valueOf(times));

            // 如果没广告，预加载一次
            if (!RewardVideoManager.getInstance("LUCKY_BAG_VIDEO_AD_ID").isReady()) {
                RewardVideoManager.getInstance("LUCKY_BAG_VIDEO_AD_ID").loadVideo(this, RewardVideoManager.RewardScene.VideoTask);
            }
        }
    }

}
