/*
 * Runs a single lottery event screen. It loads the current event's config, builds a nine-cell
 * wheel and a two-column award grid, and on each tap of the start button runs one spin-then-claim
 * cycle. A tap checks the draw count and sets the isSpinPending lock. It then asks ConfigHelper
 * for a target award, spins the wheel to that award's cell, submits the claim and shows a result
 * dialog; closing that dialog clears the lock. The wheel slot list built in initViews feeds both
 * the panel view and wheelIndexByAward, so the two must stay in step. Interstitial ads are
 * preloaded, reloaded after each close, and may play before the screen finishes.
 */
package com.talrarel.earnmoney.huodong.activitySecond.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.activities.BaseActivity;
import com.talrarel.earnmoney.huodong.ChipActLuckyMonkeyPanelView;
import com.talrarel.earnmoney.huodong.SpinRunner;
import com.talrarel.earnmoney.huodong.TargetSetter;
import com.talrarel.earnmoney.huodong.summerDialog.ActivityRuleDialog;
import com.talrarel.earnmoney.huodong.summerDialog.AwardChipDialog;
import com.talrarel.earnmoney.huodong.summerDialog.BackDialog;
import com.talrarel.earnmoney.huodong.summerDialog.NormalTurnRedpacketDialog;
import com.talrarel.earnmoney.huodong.summerDialog.PrizeRecordDialog;
import com.talrarel.earnmoney.huodong.summerDialog.TurnRedpacketDialog;
import com.talrarel.earnmoney.view.DontTouchRecycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppManager;
import drink.water.keep.health.R;
import unnamed.AwardAdapter;
import unnamed.AwardUtils;
import unnamed.LuckyUserAdapter;
import unnamed.ConfigHelper;
import unnamed.AwardSubmitCallback;
import unnamed.AwardItem;
import unnamed.KeyUtils;
import unnamed.LuckyBoxStyles;
import unnamed.ActivityInfo;
import unnamed.TimeDescDialog;
import unnamed.DialogListener;
import unnamed.RemoteConfig;
import unnamed.ApiClient;
import unnamed.RewardVideoManager;
import unnamed.AdManager;
import unnamed.AnalyticsHub;
import unnamed.DateUtils;
import unnamed.ServerTimeSync;
import unnamed.ImageLoader;
import unnamed.PrefsUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import unnamed.LoadingDialogManager;

public class ActivityChip extends BaseActivity {

    /**
     * Masked display names handed as one list to LuckyUserAdapter for the horizontal banner. The
     * banner is hidden, and the list never shown, when remainingLotteryTimes returns -1 or 13.
     */
    private static final String[] winnerNameList = new String[]{"晴天***", "云朵棉花糖", "访客k3m8q2zt",
            "清风***", "访客p7d2x9ra", "访客b4n6w1ce", "访客h9s3v5ly",
            "访客t2q8m4fj", "访客r6c1z7nk", "访客w5g9e3pd", "海边拾贝***",
            "橘子汽水***", "访客a8u2k6vm", "访客y3f7r1qx", "访客j6l4t9wb",
            "访客c1e5n8hs", "柚***", "访客m9p3d2gu", "慢慢走***",
            "蓝色天***", "访客q4z7h1ey", "访客x8b2s6ko", "月光***",
            "访客e5w9c3tr", "访客n2k6y8jd", "访客g7r4m1vq", "小太阳***",
            "山川湖海***", "访客u3h8f5la", "访客d6t2q9zm", "访客s1v7x4pc",
            "访客f9n3b6wy", "访客k2j8e1ro", "°薄荷***", "爱喝茶的***",
            "访客z5c9g2ui", "访客l8y3p7ex", "B~小花猫***", "访客v4m1k6sn",
            "小楠***", "访客o7q2w9fh", "访客b3x6t1dk", "访客i9e4r8gz",
            "访客h2u7n5yc", "访客w6s1j3ma", "访客p8f5c2vt", "梧桐***",
            "访客r1g9z4qe", "访客t6k3b8lw", "访客y2d7h5ns", "访客a9m4x1fo",
            "访客c5p8v3ir", "访客e1w6q9ku", "访客n7j2s4dy", "访客x3l8f6gb",
            "访客g9t5e2pm", "访客q6r1y7hz", "林间***", "访客m4c9k2wv",
            "访客u8z3n6tj", "访客d1b7g5qs", "追风***", "访客k7v2p9xl",
            "微笑***", "访客f3h6r1cy", "访客j8y4w7ea", "访客s5e2m9uk",
            "访客l1q8d3nb", "访客z6k4t7fr", "访客b9p1c5xg", "访客w3n7j2hv",
            "访客o8g5s1mq", "访客h4t9x6dw", "风铃草***", "访客y7u3k8pe",
            "访客c2f6z1ls", "访客r5m9b4ti", "岁月静***", "访客e9d2v6ko",
            "访客n4s7h3yc", "访客g1x5q8wa", "访客p6j2e9rl", "听雨看花***",
            "暖阳照***", "moonlit...", "访客t8c3w5fz", "访客k1y6n9gm",
            "访客v5b2r7qh", "豆豆***", "访客a3l9u4sx", "云淡风***",
            "访客q7e1m6dp", "白云***", "访客x2g8k5vr", "访客f6w3t9ib", "夏****",
            "访客m1r7y4cn", "访客d5z2h8oj", "随缘***", "访客s9q4c1ek",
            "访客u6p8j3wf", "天天向上***", "简单生活***",
            "访客l3v7e2xt", "星空下***", "莓***", "访客b8n1g6qy",
            "访客w4k9s2ud", "访客h7d3x5mz", "访客o2f8r1la", "访客y9t4b7ce",
            "访客c6u1w3pk", "访客r3j5q9vs", "访客e8m2z6hg", "访客n1x7f4dr",
            "访客g5c9k8yo", "好运连连***", "访客p4h2v6tw", "访客t9s5e1bm",
            "访客k3a8l7qf", "访客v7y2d4nj", "访客a1r6c9xe", "访客q5g3u8kz",
            "访客x9b7m2hs", "访客f2e4p6wl", "一起去看海***", "访客m8w1t5rc",
            "访客d3n6y9gv", "秋***", "访客s7k2j4ex", "访客u1q9f3bd",
            "访客l6z5h8wn", "访客b2v8r6ty", "访客w9c4x1mk", "访客h5g7e3ps",
            "访客o3y1n9qj", "访客y8l2s7fa", "叶****", "访客c4t6k2zr",
            "访客r7e9b5xm", "访客e2p3w8hu", "访客n6j1v4gc", "访客g3d8q7oy",
            "访客p9m5z1ei", "喜欢种花的***", "访客t4x2l6kv", "访客k8f9c3sw",
            "访客v1h4y7dn", "访客a6s2r9bq", "访客q3w7m5tg", "访客x6e1j8zc",
            "访客f8k4g2ya", "访客m5u9b3re", "访客d9c6n1lx", "访客s2z8t4vh",
            "访客u7g1w6pk", "访客l4r3e9jo", "访客b6y7h2qm", "访客w1m5x8fd",
            "访客h8q2k4su", "访客o5c7v9tl", "访客y3n1f6gw", "访客c9j4d2ei",
            "访客r2b6s8yk", "访客e7t3z1hq", "访客n5x9p4cu", "访客g8e2l7vb",
            "访客p1w6r3oz", "流萤***", "访客t5h8m2xd", "访客k9v4b6ja",
            "访客v3s7c1ng", "清晨***", "访客a7d1q9wk", "访客q2y5u3fl",
            "访客x4f8j7ms", "访客f1l3e6zt", "访客m7g9h2cb", "访客d4k2w8py",
            "访客s8b5n1re", "访客u3c7t9vx", "访客l9x1y4qh", "访客b5r6m3ej",
            "访客w2u8k7gz", "访客h6p4d1ns", "访客o9e3s5wc", "访客y1z7q2lm",
            "访客c8w4j6tb", "访客r4n2g9xk", "访客e6v5h3ud", "访客n9l8c1fq",
            "苏****", "访客g2m7x4ey", "访客p5s1b8hw", "访客t7j3e6vk",
            "访客k4q9y2rc", "访客v8d6f5ma", "访客a2t4w9ls", "访客q6h3n8zg"};

    @BindView(R.id.title_bkg_iv) ImageView titleBkgIv;
    @BindView(R.id.bkg_iv) ImageView bkgIv;
    @BindView(R.id.summer_title) ImageView summerTitle;
    /**
     * Position of this event in AwardUtils.loadAwardConfigs(), taken from
     * AwardUtils.findAwardIndex(0) in initViews. A value of -1 closes the screen. initData also
     * uses it to offset the event start by 432000000 ms per index.
     */
    private int activityIndex;
    private String activityId;
    private ActivityInfo activityConfig;

    @BindView(R.id.lucky_user_scroll_RecyclerView) DontTouchRecycle luckyUserScrollRecyclerView;
    @BindView(R.id.wheel_Layout) ConstraintLayout wheelLayout;
    @BindView(R.id.summer_activity_exchange_time_textView) TextView exchangeTimeTextView;
    @BindView(R.id.nine_wheel_go) ImageView nineWheelGo;
    @BindView(R.id.summer_activity_start_time_textView) TextView startTimeTextView;
    @BindView(R.id.summer_nine_wheel) ChipActLuckyMonkeyPanelView summerNineWheel;
    @BindView(R.id.summer_lottery_chance_textView) TextView summerLotteryChanceTextView;
    @BindView(R.id.summer_collect_debris_desc_imageView) ImageView summerCollectDebrisDescImageView;
    @BindView(R.id.scrollview) NestedScrollView scrollview;
    @BindView(R.id.coin_tip_iv) ImageView coinTipIv;

    private AwardAdapter gridAdapter;
    private boolean isSpinPending; // 标记：是否正在等待转盘动画和弹窗关闭
    private String lotteryTimeText;
    private String adPlacementId;
    private AdManager.InterstitialAdWrapper interstitial;
    /**
     * Box types from the remote lucky-box dialog styles. onAwardResult reads entries 0 and 1 in
     * turn, so it expects at least two.
     */
    private List<Integer> awardTypeIds = new ArrayList<>(2);
    /**
     * Updated on every tap that passes the count checks, including taps rejected as too fast. Taps
     * kept under 1 s apart therefore keep being rejected.
     */
    private long lastClickTime;

    /**
     * Wheel cell shared by all coin awards. It stays -1 when the event has none, and
     * spinWheelToAward then drops the spin through its 0–7 range check.
     */
    private int coinWheelIndex = -1;
    /**
     * Award id to wheel cell, built from the same list that initViews gives the panel.
     */
    private Map<String, Integer> wheelIndexByAward;
    /**
     * Holds the first id containing "COIN" and the award directly after it in config order; both
     * resolve to coinWheelIndex.
     */
    private List<String> coinAwards = new ArrayList<>();
    private List<String> gridItemNames = new ArrayList<>();
    private List<String> displayedGridItems = new ArrayList<>();
    private RecyclerView nameListRecycler;
    /**
     * Banner width in pixels, read once after the first layout pass and used as the scroll
     * distance for each step.
     */
    private int listWidth = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_chip_layout;
    }

    /**
     * Works out this event's date window from activityIndex, which initViews sets, and writes the
     * lottery and redemption dates into the header labels. Example: activityIndex 2 starts 2 ×
     * 432000000 ms, i.e. 10 days, after AwardUtils.getActivityStart().
     */
    @Override
    public final void initData() {
        // 每期活动 5 天（432000000 毫秒），第 4 天结束抽奖，第 5 天开启兑奖
        long startTimeMs = AwardUtils.getActivityStart() + activityIndex * 432000000L;
        long endTimeMs = 432000000L + startTimeMs;
        // Formatted from endTimeMs, so the exchange label shows the day redemption opens.
        String startMonthDay = DateUtils.formatMillis(endTimeMs, DateUtils.monthDayFormat);
        // Also kept in a field, because onWheelClick shows this same text in TimeDescDialog when a
        // tap comes outside lottery time.
        lotteryTimeText = String.format("抽奖时间：%1$s-%2$s \n兑奖时间：%3$s", DateUtils.formatMillis(startTimeMs, DateUtils.monthDayFormat), DateUtils.formatMillis(345600000L + startTimeMs, DateUtils.monthDayFormat), DateUtils.formatMillis(endTimeMs, DateUtils.monthDayFormat));
        exchangeTimeTextView.setText(String.format("%1$s开启兑奖", startMonthDay));
        startTimeTextView.setText(lotteryTimeText);
        Date serverDate = ServerTimeSync.getServerDate();
        // Refreshes the chance counter; the method does nothing once the screen is finishing.
        updateLotteryChance();
        long serverMs = DateUtils.toMillis(serverDate);
        if (startTimeMs <= serverMs && 518400000L + startTimeMs >= serverMs) {
            return;
        }
    }

    /**
     * Collects box styles, resolves the event config and builds the wheel slots, then loads themed
     * images and colours. After that it either hides the lottery section or starts the winner
     * banner and preloads ads.
     */
    @Override
    public final void initViews() {
        // Cleared first so that calling initViews again does not append the box types twice.
        awardTypeIds.clear();
        for (LuckyBoxStyles.BoxStyle s : RemoteConfig.getInstance().getLuckyBoxStyle().dialogStyles) {
            awardTypeIds.add(s.boxType);
        }
        // -1 means no matching activity was found; a toast is shown and the screen closes.
        activityIndex = AwardUtils.findAwardIndex(0);
        if (activityIndex == -1) {
            ToastUtils.showToast("加载遇到问题，请退出重新进入~");
            finish();
            return;
        }
        // activityConfig is the source for every later step: wheel, grid, colours, ads and draw
        // counts.
        List<ActivityInfo> allConfigs = AwardUtils.loadAwardConfigs();
        activityConfig = allConfigs.get(activityIndex);
        activityId = activityConfig.actId;
        ArrayList<String> wheelItems = new ArrayList<>();
        coinAwards.clear();
        // LUCKY_BOX, if present, goes in first and so takes cell 0. The next loop skips it so it
        // is not added twice.
        for (AwardItem item : activityConfig.awards) {
            String awardId = item.id;
            if ("LUCKY_BOX".equals(awardId)) {
                wheelItems.add(awardId);
                break;
            }
        }
        // 第一个金币奖励占一格，紧随其后的奖励与它共用这一格
        int nextCoinIndex = -1;
        // Example: awards [A, COIN_1, COIN_2, B, LUCKY_BOX] give wheelItems [LUCKY_BOX, A, COIN_1,
        // B] and coinAwards [COIN_1, COIN_2]. At i=1 nextCoinIndex becomes 2, so at i=2 the second
        // branch takes COIN_2. That branch tests only the position, so any award right after the
        // first coin shares its cell, and a later non-adjacent COIN id gets a cell of its own.
        for (int i = 0; i < activityConfig.awards.size(); i++) {
            String awardId = activityConfig.awards.get(i).id;
            if (awardId.contains("COIN") && nextCoinIndex == -1) {
                wheelItems.add(awardId);
                coinAwards.add(awardId);
                nextCoinIndex = i + 1;
            } else if (i == nextCoinIndex) {
                coinAwards.add(awardId);
            } else if (!"LUCKY_BOX".equals(awardId)) {
                wheelItems.add(awardId);
            }
        }
        // setPrizes and buildWheelIndexMap take the same wheelItems list, so slot i on the panel
        // and map value i name the same award.
        summerNineWheel.setPrizes(this, wheelItems, activityId);
        ConfigHelper.getInstance().initDayKeys();
        buildWheelIndexMap(wheelItems);
        titleBkgIv.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(this, AwardUtils.buildAwardImageUrl("act_bg_title", activityId), titleBkgIv);
        String bkgStr = activityConfig.awardRules.actBackground;
        // An empty actBackground leaves bkgIv's background as the layout set it.
        if (!TextUtils.isEmpty(bkgStr)) {
            bkgIv.setBackgroundColor(Color.parseColor(bkgStr));
        }
        ImageLoader.loadImage(this, AwardUtils.buildAwardImageUrl("act_title", activityId), summerTitle);
        ImageLoader.loadImage(this, AwardUtils.buildAwardImageUrl("wheel_start_btn", activityId), nineWheelGo);
        ImageLoader.loadImage(this, AwardUtils.buildAwardImageUrl("pic_jiqi", activityId), summerCollectDebrisDescImageView);
        ViewUtils.setRoundedBackground(luckyUserScrollRecyclerView, activityConfig.awardRules.winnerBannerBg, 18);
        exchangeTimeTextView.setTextColor(Color.parseColor(activityConfig.awardRules.lotteryTimeColor));
        summerLotteryChanceTextView.setTextColor(Color.parseColor(activityConfig.awardRules.lotteryNumberColor));
        ImageLoader.loadImage(this, AwardUtils.buildAwardImageUrl("coin_tip_pic", activityId), coinTipIv);
        // The start button is wired by hand rather than by @OnClick, so its taps reach
        // onWheelClick.
        findViewById(R.id.nine_wheel_go).setOnClickListener(this::onWheelClick);
        nameListRecycler = (RecyclerView) findViewById(R.id.lucky_user_scroll_RecyclerView);
        initGridList();
        AnalyticsHub.getInstance().trackEvent("nation_activity_show");
        int remainingTimes = ConfigHelper.getInstance().remainingLotteryTimes(activityConfig);
        // For -1 and 13 the method returns here, before any ad loads. interstitial stays null, so
        // exitActivity finishes at once.
        if (remainingTimes == -1 || remainingTimes == 13) {
            nameListRecycler.setVisibility(View.GONE);
            wheelLayout.setVisibility(View.GONE);
            exchangeTimeTextView.setVisibility(View.GONE);
            summerCollectDebrisDescImageView.setImageResource(R.drawable.ic_exchange_day_2);
            return;
        }
        LuckyUserAdapter adapter = new LuckyUserAdapter(Arrays.asList(winnerNameList), activityConfig);
        nameListRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        nameListRecycler.setAdapter(adapter);
        // The width is only known after layout, so a one-shot listener reads it and then removes
        // itself.
        nameListRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                nameListRecycler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                listWidth = nameListRecycler.getWidth();
            }
        });
        // The first scroll comes after 2.2 s; while listWidth is still 0 the scroll moves nothing.
        // Then it scrolls by one full width and reposts itself every 4 s.
        nameListRecycler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                nameListRecycler.smoothScrollBy(listWidth, 0, new AccelerateInterpolator());
                nameListRecycler.postDelayed(this, 4000L);
            }
        }, 2200L);
        // Placement ids come from the event config. The reward video loads only when not ready,
        // and the interstitial loads when missing, not ready or flagged as failed.
        adPlacementId = activityConfig.ads.interstitial;
        String rewardAdLocationInfo = activityConfig.ads.rewardVideo;
        if (!RewardVideoManager.getInstance(rewardAdLocationInfo).isReady()) {
            RewardVideoManager.getInstance(rewardAdLocationInfo).loadVideo(this, RewardVideoManager.RewardScene.NATIONAL_DAY);
        }
        if (interstitial == null || !interstitial.interstitialAd.isReady() || interstitial.loadFailed) {
            interstitial = AdManager.getInstance().loadInterstitial(ActivityChip.this, adPlacementId, AdManager.AdScene.NATIONAL_DAY);
        }
    }

    /**
     * Fills gridItemNames with award names in config order and attaches a two-column grid adapter
     * built from the config and activityIndex.
     */
    private void initGridList() {
        RecyclerView recycleview = (RecyclerView) findViewById(R.id.recycleview);
        gridItemNames.clear();
        List<AwardItem> awards = activityConfig.awards;
        for (AwardItem a : awards) {
            gridItemNames.add(a.name);
        }
        gridAdapter = new AwardAdapter(ActivityChip.this, activityConfig, activityIndex);
        recycleview.setLayoutManager(new GridLayoutManager(this, 2));
        recycleview.setAdapter(gridAdapter);
    }

    /**
     * Called after a chip or box result dialog closes, so the collected-items grid redraws.
     */
    private void refreshGrid() {
        displayedGridItems.clear();
        displayedGridItems.addAll(gridItemNames);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Shows 12 minus the value from remainingLotteryTimes, floored at 0; -1 shows 12. Examples: 5
     * shows "7", and 13 gives -1, which is shown as "0".
     */
    private void updateLotteryChance() {
        if (isFinishing()) {
            return;
        }
        int remainingTimes = ConfigHelper.getInstance().remainingLotteryTimes(activityConfig);
        int chances = 12;
        if (remainingTimes != -1) {
            chances = 12 - remainingTimes;
            if (chances < 0) {
                chances = 0;
            }
        }
        if (summerLotteryChanceTextView != null) {
            summerLotteryChanceTextView.setText(String.valueOf(chances));
        }
    }

    /**
     * Checks run in order: a spinning wheel, then the count values (12 gives the limit toast, -1
     * the time dialog, 13 the ended toast), then the 1 s debounce and the pending lock. Taps
     * stopped by the count checks leave lastClickTime unchanged.
     */
    private void onWheelClick(View view) {
        AnalyticsHub.getInstance().trackEvent("activity_click");
        if (summerNineWheel.spinning) {
            return;
        }
        int remaining = ConfigHelper.getInstance().remainingLotteryTimes(activityConfig);
        if (remaining == 12) {
            ToastUtils.showToast("今日抽奖次数已达上限，明天再来吧～");
            return;
        }
        if (remaining == -1) {
            TimeDescDialog dialog = new TimeDescDialog(this);
            dialog.message = lotteryTimeText;
            dialog.show();
            return;
        }
        if (remaining == 13) {
            ToastUtils.showToast("活动已经结束，去下方兑奖吧～!");
            return;
        }
        long now = System.currentTimeMillis();
        boolean tooFast = now - lastClickTime < 1000L;
        lastClickTime = now;
        if (tooFast || isSpinPending) {
            return;
        }
        // Cleared only by a failed award or result callback, an award with no wheel cell, or when a
        // result dialog is dismissed. Until then, further taps are dropped.
        isSpinPending = true;
        int usedDraws = ConfigHelper.getInstance().remainingLotteryTimes(activityConfig);
        // The label drops by one before the server answers; onAwardResult later recomputes it
        // through updateLotteryChance. Example: usedDraws 3 gives 12 - 3 = 9, shown as 8.
        int showTime = 12 - usedDraws;
        if (showTime > 0) {
            showTime -= 1;
        } else {
            showTime = 0;
        }
        summerLotteryChanceTextView.setText(String.valueOf(showTime));
        // The callback gets the target award id, or null on failure, and spinWheelToAward treats
        // null as a network error.
        ConfigHelper.getInstance().requestAward((targetAward, errorMsg) -> spinWheelToAward(usedDraws, targetAward, errorMsg), activityConfig);
        // Stored when the request is sent, before any result arrives.
        PrefsUtils.putLong("prePlayNineWheelTime", DateUtils.currentMillis());
    }

    /**
     * Resolves the award to a wheel cell and starts the spin; the stop listener then claims the
     * award through requestAward.
     */
    private void spinWheelToAward(int usedDraws, String targetAward, String errorMsg) {
        if (targetAward == null || summerNineWheel == null) {
            ToastUtils.showToast("哎呀网络出了点问题～");
            isSpinPending = false;
            return;
        }
        int targetIndex;
        // Coin ids, whether listed in coinAwards or containing "_coin", all go to the shared coin
        // cell.
        if (coinAwards.contains(targetAward) || targetAward.contains("_coin")) {
            targetIndex = coinWheelIndex;
        } else {
            try {
                // An id missing from the map returns null, and unboxing it throws. The catch sends
                // the wheel to the LUCKY_BOX cell and logs the case.
                targetIndex = wheelIndexByAward.get(targetAward);
            } catch (Exception e) {
                targetIndex = wheelIndexByAward.get("LUCKY_BOX");
                AnalyticsHub.getInstance().trackEvent("show_luckybox_abnormal");
            }
        }
        final int finalTargetIndex = targetIndex;
        ChipActLuckyMonkeyPanelView.StopListener stopListener = () -> requestAward(targetAward, usedDraws, finalTargetIndex);
        // If the panel ticked in the last 500 ms, this call only stamps tickTime and returns, and
        // no spin starts.
        if (System.currentTimeMillis() < summerNineWheel.tickTime + 500L) {
            summerNineWheel.tickTime = System.currentTimeMillis();
            return;
        }
        // While the panel is already spinning, nothing new starts.
        if (!summerNineWheel.spinning) {
            // 九宫格转盘只有 0-7 八个格子
            if (targetIndex < 0 || targetIndex > 7) {
                isSpinPending = false;
                return;
            }
            // The cell reaches the panel through TargetSetter after 3 s. The state fields are set
            // before the thread starts, so SpinRunner begins with spinning true, slowing false and
            // a 150 ms delay.
            summerNineWheel.postDelayed(new TargetSetter(summerNineWheel, targetIndex), 3000L);
            summerNineWheel.spinning = true;
            summerNineWheel.slowing = false;
            summerNineWheel.delayMs = 150;
            new Thread(new SpinRunner(summerNineWheel, stopListener)).start();
        }
    }

    /**
     * Claims the drawn award for the current day. It shows a loading dialog first. Only days 1–5
     * submit a record; any other day closes the loading dialog and reports "not started" through
     * the callback.
     */
    private void requestAward(final String targetAward, final int usedDraws, final int targetIndex) {
        ConfigHelper configHelper = ConfigHelper.getInstance();
        ConfigHelper.SingleResultCallback callback = errorMsg -> onAwardResult(targetAward, usedDraws, targetIndex, errorMsg);
        ActivityInfo config = activityConfig;
        LoadingDialogManager.show(this, "正在领取奖励~");
        int day = configHelper.currentDayIndex();
        if (day > 0 && day <= 5) {
            // The day key combines the event id and day. Its stored count, 0 if absent, goes with
            // the key to AwardSubmitCallback, which wraps the result callback.
            String dayKey = KeyUtils.activityDayKey(config.actId, day);
            int savedCount = PrefsUtils.getInt(dayKey, 0);
            ApiClient.getInstance().submitMission(AppManager.getInstance().context, dayKey, 0, 0, new AwardSubmitCallback(configHelper, dayKey, savedCount, targetAward, callback));
            return;
        }
        // No request runs on this path, so the loading dialog is closed here.
        LoadingDialogManager.dismiss();
        if (callback != null) {
            callback.result("当前活动并未开始");
        }
    }

    /**
     * A non-empty errorMsg shows a toast, logs the failure, clears the lock and stops. Otherwise
     * LUCKY_BOX ids open a box dialog and other ids open the chip dialog, and the finish event is
     * logged with the award id.
     */
    private void onAwardResult(String awardId, int usedDraws, int wheelIndex, String errorMsg) {
        updateLotteryChance();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(errorMsg);
            HashMap<String, String> params = new HashMap<>();
            params.put("errorMsg", errorMsg);
            AnalyticsHub.getInstance().trackEventWithParams("nation_wheel_finish", params);
            isSpinPending = false;
            return;
        }
        if (awardId.contains("LUCKY_BOX")) {
            // The per-event-name flag alternates box styles. When it is false the dialog uses
            // awardTypeIds[0] and the flag is set; the next box uses [1] and clears it. The flag
            // is stored in prefs, so the alternation carries across sessions.
            String dialogKey = "isShowTurnRedpacketDialog".concat(String.valueOf(activityConfig.actName));
            // These two ids select the ad-only dialog.
            boolean isAllAd = "LUCKY_BOX_ERROR_AD".equals(awardId) || "LUCKY_BOX_ALL_AD".equals(awardId);
            if (!PrefsUtils.getBoolean(dialogKey)) {
                showTurnRedpacketDialog(awardTypeIds.get(0), isAllAd, awardId);
                PrefsUtils.putBoolean(dialogKey, true);
            } else {
                showTurnRedpacketDialog(awardTypeIds.get(1), isAllAd, awardId);
                PrefsUtils.putBoolean(dialogKey, false);
            }
        } else {
            AwardChipDialog dialog = new AwardChipDialog(this, 0, ConfigHelper.getInstance().currentDayIndex(), awardId, activityConfig);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    onAwardDialogDismissed(dialog);
                }
            });
            // A finishing screen shows no dialog, so no dismissal runs to clear the lock.
            if (!isFinishing()) {
                dialog.showAndLoadAd();
            }
        }
        HashMap<String, String> finishParams = new HashMap<>();
        finishParams.put("award", awardId);
        AnalyticsHub.getInstance().trackEventWithParams("nation_wheel_finish", finishParams);
    }

    /**
     * Closing the chip dialog clears the lock, recomputes the counter and redraws the grid.
     */
    private void onAwardDialogDismissed(DialogInterface dialog) {
        isSpinPending = false; // 直接解锁
        updateLotteryChance();
        refreshGrid(); // 刷新搜集盲盒列表
    }

    /**
     * With adOnly, NormalTurnRedpacketDialog is used: its action plays the interstitial and its
     * close only clears the lock. Otherwise TurnRedpacketDialog is used, and its close also
     * redraws the grid. Both get the box style chosen in onAwardResult.
     */
    private void showTurnRedpacketDialog(int boxStyle, boolean adOnly, String awardId) {
        if (adOnly) {
            NormalTurnRedpacketDialog dialog = new NormalTurnRedpacketDialog(this, () -> showInterstitial(), activityIndex, boxStyle, activityId);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    onRewardDialogDismissed(dialog);
                }
            });
            if (!isFinishing()) {
                dialog.showDialog();
                AnalyticsHub.getInstance().trackStringEvent("lucky_box_all_ad_dialog_show", awardId);
            }
        } else {
            TurnRedpacketDialog dialog = new TurnRedpacketDialog(this, () -> showRedpacketInterstitial(), activityIndex, boxStyle, activityId);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    onTurnRedpacketDismissed(dialog);
                }
            });
            if (!isFinishing()) {
                dialog.showDialog();
                AnalyticsHub.getInstance().trackEvent("lucky_box_dialog_show");
            }
        }
    }

    /**
     * Plays only a ready interstitial. The close listener, set after show, loads a fresh one for
     * the next use. When the ad is not ready nothing plays and no reload is requested.
     */
    private void showInterstitial() {
        if (interstitial != null && interstitial.interstitialAd.isReady()) {
            interstitial.show(this);
            interstitial.closeListener = () -> reloadInterstitial();
        }
    }

    private void reloadInterstitial() {
        interstitial = AdManager.getInstance().loadInterstitial(ActivityChip.this, adPlacementId, AdManager.AdScene.NATIONAL_DAY);
    }

    /**
     * Only the lock is cleared here; the grid is not redrawn after an ad-only box.
     */
    private void onRewardDialogDismissed(DialogInterface dialog) {
        isSpinPending = false; // 直接解锁
    }

    /**
     * Same flow as showInterstitial, for the regular box dialog's ad action.
     */
    private void showRedpacketInterstitial() {
        if (interstitial != null && interstitial.interstitialAd.isReady()) {
            interstitial.show(this);
            interstitial.closeListener = () -> reloadRedpacketInterstitial();
        }
    }

    /**
     * Loads the same placement and scene as reloadInterstitial.
     */
    private void reloadRedpacketInterstitial() {
        interstitial = AdManager.getInstance().loadInterstitial(ActivityChip.this, adPlacementId, AdManager.AdScene.NATIONAL_DAY);
    }

    /**
     * Clears the lock and redraws the grid, since the box dialog may have changed collected items.
     */
    private void onTurnRedpacketDismissed(DialogInterface dialog) {
        isSpinPending = false; // 直接解锁
        refreshGrid();
    }

    /**
     * Maps each award to its slot in the wheel's own list, the one initViews gives the wheel.
     * Example: wheel items [LUCKY_BOX, X, COIN_1, Y] map LUCKY_BOX to 0, X to 1, COIN_1 to 2 and
     * Y to 3. COIN_2, which shares COIN_1's slot, has no entry and goes through coinWheelIndex.
     */
    private void buildWheelIndexMap(List<String> wheelItems) {
        // The map follows the wheel's own slot list, so every award stops on its own cell.
        wheelIndexByAward = new HashMap<>();
        for (int i = 0; i < wheelItems.size(); i++) {
            wheelIndexByAward.put(wheelItems.get(i), i);
        }
        // Example: with no LUCKY_BOX, wheelItems [A, COIN_1, B] give coinWheelIndex 1. Taking
        // indexOf on wheelItems keeps it correct whether or not LUCKY_BOX has shifted the list.
        coinWheelIndex = coinAwards.isEmpty() ? -1 : wheelItems.indexOf(coinAwards.get(0));
    }

    /**
     * Rule opens the event rules and reward opens the prize record. Exchange logs a click and
     * scrolls the page to the bottom.
     */
    @OnClick({R.id.summer_rule, R.id.summer_reward, R.id.summer_exchange})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.summer_rule) {
            new ActivityRuleDialog(this, activityIndex, activityConfig).display();
        } else if (view.getId() == R.id.summer_reward) {
            new PrizeRecordDialog(ActivityChip.this).showDialog();
        } else if (view.getId() == R.id.summer_exchange) {
            AnalyticsHub.getInstance().trackEvent("nation_redeem_bottom_click");
            scrollview.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * BackDialog appears only for values other than -1, 12 and 13; those three exit directly. In
     * its callback, onShown closes the dialog and logs "0" without leaving, and onDismissed closes
     * it, exits and logs "1".
     */
    @Override public void onBackPressed() {
        int i = ConfigHelper.getInstance().remainingLotteryTimes(activityConfig);
        if ((i != -1) && (i != 13) && (i != 12)) {
            final BackDialog dialog = new BackDialog(ActivityChip.this, activityConfig);
            dialog.showIfActive(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public final void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.callback = new DialogListener() {
                @Override public final void onShown(Dialog dialog) {
                    dialog.dismiss();
                    AnalyticsHub.getInstance().trackStringEvent("nation_exit_click", "0");
                }

                @Override public final void onDismissed(Dialog dialog) {
                    dialog.dismiss();
                    exitActivity();
                    AnalyticsHub.getInstance().trackStringEvent("nation_exit_click", "1");
                }
            };
        } else {
            exitActivity();
        }
    }

    /**
     * With a ready interstitial, the ad plays and finishing waits until it closes; otherwise the
     * screen finishes at once.
     */
    private void exitActivity() {
        if (interstitial != null && interstitial.interstitialAd.isReady()) {
            interstitial.show(ActivityChip.this);
            interstitial.closeListener = () -> finishActivity();
        } else {
            finish();
        }
    }

    /**
     * Serves as the ad-close action in exitActivity and calls the superclass finish directly.
     */
    private void finishActivity() {
        super.finish();
    }

}
