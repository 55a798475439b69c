/*
 * Runs a guess-the-idiom game screen. It loads a question, checks each tapped answer through a
 * chain of steps, pays milestone rewards through the server, and manages a stamina counter that
 * refills over time. An answer goes from GuessIdiomView's listener into checkAnswer, whose chained
 * steps do the following in order: gate on remaining stamina, work out the reward, submit it,
 * record counts in PrefsUtils, show a result dialog, and then load a new question or replay the
 * current one. Stamina is tracked through the preference idiom_all_times, which each non-retry
 * answer raises and which lucky bags, the stamina dialog and the refill timer lower.
 * startPsCountDown and resumePsCountDown keep last_ps_end_time and the start_ps_count_down flag in
 * step. initData's date check and day-end timer call resetDailyData, onResume rebuilds the banner
 * ad, and EventBus delivers lucky-bag results to onLuckyBagEvent.
 */
package com.talrarel.earnmoney.guessidiom;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.talrarel.earnmoney.activities.BaseActivity;
import com.talrarel.earnmoney.guessidiom.dialog.GuessIdiomFailDialog;
import com.talrarel.earnmoney.guessidiom.dialog.GuessIdiomSuccessDialog;
import com.talrarel.earnmoney.guessidiom.dialog.IdiomNextLevelDialog;
import com.talrarel.earnmoney.guessidiom.dialog.LuckyBagDialog;
import com.talrarel.earnmoney.guessidiom.dialog.PSDialog;
import com.talrarel.earnmoney.view.StrokeTextView;
import com.tornerel.ads.core.api.ad.BannerAdView;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.mediation.networkconfig.TikTokExpressBannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdIdProvider;
import unnamed.ApiClient;
import unnamed.AdManager;
import unnamed.AppManager;
import unnamed.CashResponse;
import unnamed.ChainedActionLink;
import unnamed.CoinRecordManager;
import unnamed.ChainedAction;
import unnamed.DateUtils;
import unnamed.AnalyticsHub;
import unnamed.InterstitialAdShowEvent;
import unnamed.GuessIdiomRules;
import unnamed.IdiomAdapter;
import unnamed.IdiomManager;
import unnamed.LoadingDialogManager;
import unnamed.NoviceGiftManager;
import drink.water.keep.health.R;
import unnamed.RewardVideoManager;
import unnamed.RuleDialog;
import unnamed.PrefsUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.ToggleState;
import unnamed.ServerTimeSync;
import unnamed.TouchFeedback;
import unnamed.UserStore;
import org.greenrobot.eventbus.EventBus;

public class GuessIdiomActivity extends BaseActivity {

    @BindView(R.id.ad_container)
    RelativeLayout adContainer;
    @BindView(R.id.video_iv)
    ImageView videoIv;
    @BindView(R.id.prompt_layout)
    LinearLayout promptLayout;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    @BindView(R.id.lottie_layout)
    FrameLayout lottieLayout;
    @BindView(R.id.coin_lottie_view)
    LottieAnimationView coinLottieView;

    /**
     * Counts end callbacks of the coin animation for the current correct answer. It is reset to 0
     * before each play so that only the first end opens the success dialog.
     */
    int animationPlayCount;
    @BindView(R.id.tv_leave_count_down)
    StrokeTextView leaveCountDown;
    @BindView(R.id.physical_layout)
    FrameLayout physicalLayout;
    @BindView(R.id.tv_continue_correct_times)
    TextView tvContinueCorrectTimes;

    @BindView(R.id.guessIdiomView)
    GuessIdiomView guessIdiomView;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.tv_leave_full)
    TextView tvLeaveFull;

    @BindView(R.id.remind_time_tv)
    TextView remindTimeTv;
    @BindView(R.id.coin_rate)
    TextView coinRate;
    @BindView(R.id.idiom_coin_tv)
    TextView idiomCoinTv;
    /**
     * Cached count of free hints left; only refreshRemindTip assigns it.
     */
    private int remindTimes;
    /**
     * Written by the second chain step and read by the dialog step, so it describes only the
     * answer currently moving through the chain.
     */
    private boolean answerCorrect;
    /**
     * Blocks a second reward-video request while one is in progress. It is cleared in onClosed, in
     * the not-ready branch of the hint click, and by finishVideoTip.
     */
    private boolean videoRequesting;
    /**
     * Fires at the end of the server day to reset daily counters; cancelled in onDestroy.
     */
    CountDownTimer dayCountDownTimer;
    /**
     * Placement used for the hint-video readiness check; loadVideoAd fills it.
     */
    private String videoAdPlacement;
    /**
     * Set when the fail dialog returns KEY_ONCE_AGAIN. The next answer then does not add to
     * idiom_all_times, and the last chain step replays the same word instead of loading a new one.
     */
    private boolean isRetry = false;
    private boolean pendingReset = false;
    /**
     * Prize text from the last successful level submission, shown by IdiomNextLevelDialog.
     */
    String rewardText = "";
    /**
     * Mission key of the last level reward, for example CHENGYU_LEVEL_3, passed to
     * IdiomNextLevelDialog.
     */
    private String levelKey = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, GuessIdiomActivity.class);
        context.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_guess_idiom;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest launch intent
        // instead of the one that created the activity.
        setIntent(intent);
    }

    @Override
    public final void initParams() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus so onLuckyBagEvent receives ToggleState posts on the main thread;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels both timers so their onFinish callbacks cannot write preferences or touch views
        // after the screen is gone.
        if (psCountDownTimer != null) {
            psCountDownTimer.cancel();
        }
        if (dayCountDownTimer != null) {
            dayCountDownTimer.cancel();
        }
    }

    @Override
    public final void initViews() {
        // Draws stamina, hints, level and coins from stored state first. The answer listener is
        // then installed before loadIdiomQuestion, so taps on the first question already reach
        // checkAnswer.
        refreshRemindTip();
        refreshLeaveView();
        refreshLevelView();
        refreshCoinView();
        guessIdiomView.setListener((answer, wordAnswer) -> {
            checkAnswer(answer, wordAnswer);
        });
        loadIdiomQuestion();
    }


    /**
     * Writes the given text into every adapter cell of type 2 (the answer blanks); passing ""
     * clears them. It also restores the normal background of tempView, the option highlightAnswer
     * last marked, so a hint highlight disappears once an answer is shown.
     */
    private void fillAnswer(String answer) {
        if (!isActive()) {
            return;
        }
        if (guessIdiomView != null) {
            IdiomAdapter adapter = guessIdiomView.adapter;
            // 把答案填入答案格子
            for (IdiomAdapter.IdiomCell item : adapter.items) {
                if (item.type == 2) {
                    item.text = answer;
                }
            }
            adapter.notifyDataSetChanged();
            if (guessIdiomView.tempView != null) {
                guessIdiomView.tempView.setBackground(guessIdiomView.getResources().getDrawable(R.drawable.guessidiom_anwser_bg));
            }
        }
    }

    /**
     * Marks the first option whose text equals the answer with the tip background and stores it as
     * tempView so fillAnswer can undo it. Only the first match is marked because the loop returns
     * on it.
     */
    private void highlightAnswer(String answer) {
        if (!isActive()) {
            return;
        }
        if (guessIdiomView != null) {
            // 高亮与答案相同的选项
            for (TextView optionView : guessIdiomView.answerViews) {
                if (optionView != null && answer.equals(optionView.getText().toString())) {
                    guessIdiomView.tempView = optionView;
                    optionView.setBackground(guessIdiomView.getResources().getDrawable(R.drawable.guessidiom_anwser_tip));
                    return;
                }
            }
        }
    }

    /**
     * Sets currentWord, which the hint buttons and the retry path later highlight.
     */
    private void loadIdiomQuestion() {
        //上报每次开始答题的事件
        AnalyticsHub.getInstance().trackEvent("show_mission_number");
        currentWord = IdiomManager.getInstance().getRandomAnswer(this);
        List<String> choices = IdiomManager.getInstance().getHintChoices(this, currentWord);
        List<String> options = IdiomManager.getInstance().getOptions(currentWord, this);

// answer ≠"" / choices.size ≥ 2 / isChoicesSame == false / options.size ≥ 8
        boolean questionValid = !TextUtils.isEmpty(currentWord)
                && choices != null && choices.size() >= 2
                && options != null && options.size() >= 8
                && !(choices.size() >= 2 && TextUtils.equals(choices.get(0), choices.get(1)));

        // Falls back to a fixed question when any check fails: an empty answer, fewer than two
        // choices, two identical first choices, or fewer than eight options.
        if (!questionValid) {
            // 题目数据不可用时使用默认题目
            choices = new ArrayList<>();
            choices.add("成语金库");
            choices.add("金榜题名");
            currentWord = "金";

            options = new ArrayList<>();
            options.add("天");
            options.add("如");
            options.add("乐");
            options.add("白");
            options.add("离");
            options.add("绝");
            options.add("元");
            // nextInt(7) yields 0 to 6, and inserting into the seven-item list gives the eight
            // options the check requires. For example, 3 puts the answer at index 3 and shifts 白
            // to index 4; index 7 is never picked.
            options.add(new Random().nextInt(7), currentWord); //随机插入答案
        }
        try {
            guessIdiomView.showIdiom(choices, options, currentWord);
        } catch (Exception e) {

        }

    }

    private String currentWord = "";
    private int consecutiveCorrect = 0;
    private static long lastClickTime = -1;

    /**
     * Handles one tapped answer by building a fresh chain of steps. Each step hands its values to
     * the next through head.execute, and a step that returns without calling head ends the chain
     * at that point.
     */
    private void checkAnswer(String answer, String wordAnswer) {
        //上报每次答题的事件
        AnalyticsHub.getInstance().trackEvent("Idiom_Play");
        long currentClickTime = System.currentTimeMillis();
        // Debounces taps. With a previous tap at 1000 ms and a new one at 1400 ms, the difference
        // is 400, which is at most 500, so the tap is ignored. lastClickTime updates even for
        // ignored taps, so steady tapping keeps extending the lock. It is static, so the lock is
        // shared across instances, and the initial -1 lets the first tap through.
        boolean clickTooFast = currentClickTime - lastClickTime <= 500;
        lastClickTime = currentClickTime;
        if (clickTooFast) {
            return;
        }

        // With stamina left, the chosen character is shown and a loading dialog opens at once. The
        // dialog is later dismissed by the result step or by a server error.
        if (GuessIdiomRules.getRemainingIdiomTimes() > 0) {
            fillAnswer(answer);
            LoadingDialogManager.show(this, "加载中");
            Map<String, Object> extension = new HashMap();
            if (TextUtils.equals(answer, wordAnswer)) {
                extension.put("from", "答题成功");
            } else {
                extension.put("from", "答题失败");
            }

        }

        ChainedAction update = new ChainedActionLink()
                .append(new ChainedAction() {
                    @Override
                    public void execute(Object... params) {
                        // Out of stamina: the chain stops after offering the stamina dialog, so
                        // nothing is recorded and no question changes.
                        if (GuessIdiomRules.getRemainingIdiomTimes() <= 0) {
                            if (isActive()) {
                                AnalyticsHub.getInstance().trackEvent("state_outof_sp");
                                showPsDialog("NEXT_QUESTION");
                            }
                            return;
                        }
                        head.execute(params);
                    }
                })
                .append(new ChainedAction() {
                    @Override
                    public void execute(Object... params) {
                        // Passes (reward, stage number) on. For example, a next milestone index of
                        // 2 passes getRewardAt(2) and stage 3. A wrong answer, or a negative index
                        // meaning no milestone is left, passes just 0.
                        int nextStageIndex = GuessIdiomRules.findNextMilestoneIndex();
                        if (TextUtils.equals(answer, wordAnswer)) {
                            answerCorrect = true;
                            if (nextStageIndex >= 0) {
                                int reward = GuessIdiomRules.getRewardAt(nextStageIndex);
                                head.execute(reward, nextStageIndex + 1);
                            } else {
                                head.execute(0);
                            }
                        } else {
                            answerCorrect = false;
                            head.execute(0);
                        }
                    }
                })
                .append(new ChainedAction() {
                    @Override
                    public void execute(Object... params) {
                        int reward = (int) params[0];
                        // A zero reward skips the server; otherwise the stage number names the
                        // mission key, so stage 3 submits CHENGYU_LEVEL_3.
                        if (reward == 0) {
                            //不需要提交服务端
                            head.execute(0);
                        } else {
                            int stageIndex = (int) params[1];
                            levelKey = "CHENGYU_LEVEL_" + stageIndex;
                            ApiClient.getInstance().submitMission(GuessIdiomActivity.this, levelKey, reward, 0, new ApiClient.MissionSubmitCallback() {
                                @Override
                                public void onSuccess(CashResponse response) {
                                    // rewardText is stored before the chain continues because the
                                    // next-level dialog built later in the chain reads it. The
                                    // coin record and coin view are updated after the chain call.
                                    rewardText = response.data.prize.text;

                                    //服务端提交成功后继续后续流程
                                    if (head != null) {
                                        head.execute(reward);
                                    }
                                    CoinRecordManager.getInstance().addIdiomReward(response.data.awardCoin);
                                    //更新本地金币信息
                                    UserStore.updateCoinAndCash(response.data.coin, response.data.cash);
                                    refreshCoinView();

                                }

                                @Override
                                public void onError(int errorCode, String message) {
                                    // 错误码为-7时不提示错误，只执行head
                                    if (errorCode == -7) {
                                        if (head != null) {
                                            head.execute(errorCode);
                                        }
                                    } else {
                                        // 其他错误，清空答案并提示错误信息
                                        fillAnswer("");
                                        LoadingDialogManager.dismiss();
                                        ToastUtils.showToast(message);
                                    }
                                }
                            });
                        }
                    }
                })
                //存储成绩
                .append(new ChainedAction() {
                    @Override
                    public void execute(Object... params) {
                        // Records the result. On a correct answer, idiom_correct_times and the
                        // streak rise; a wrong answer resets the streak. idiom_all_times, which
                        // refills lower, grows by one unless this answer is a retry. It passes on
                        // (reward, correct total after increment).
                        int idiomAnswerTimes = PrefsUtils.getInt("idiom_correct_times", 0);
                        if (TextUtils.equals(wordAnswer, answer)) {
                            PrefsUtils.putInt("idiom_correct_times", ++idiomAnswerTimes);
                            consecutiveCorrect++;
                        } else {
                            consecutiveCorrect = 0;
                        }
                        if (!isRetry) {
                            int idiomAllTimes = PrefsUtils.getInt("idiom_all_times", 0);
                            PrefsUtils.putInt("idiom_all_times", ++idiomAllTimes);
                        }
                        // 当前词已确定,使用isRetry判断是否是再来一次
                        isRetry = false;
                        //刷新关卡
                        refreshLevelView();

                        head.execute(params[0], idiomAnswerTimes);
                    }
                })
                //下一步操作，保题弹窗、错题弹窗、答对奖励弹窗
                .append(new ChainedAction() {
                    @Override
                    public void execute(Object... params) {
                        LoadingDialogManager.dismiss();
                        int reward = (int) params[0];
                        // Chooses the follow-up. A positive reward opens the next-level dialog, a
                        // correct answer without a reward shows the success dialog (with the coin
                        // animation when getLuckyBagOpenDelta is 0), and a wrong answer shows the
                        // fail dialog. Each dialog continues the chain when it closes.
                        if (answerCorrect) {
                            if (reward > 0) {
                                if (isActive()) {
                                    IdiomNextLevelDialog nextLevelDialog = new IdiomNextLevelDialog(GuessIdiomActivity.this, levelKey, rewardText);
                                    nextLevelDialog.setOnDismissListener(dialog -> onAnswerDialogDismiss(head, params, dialog));
                                    nextLevelDialog.show();
                                }
                            } else {
                                if (isActive()) {
                                    if (GuessIdiomRules.getLuckyBagOpenDelta() == 0) {
                                        // 播放lottie动画，播放一次
                                        animationPlayCount = 0;
                                        lottieLayout.setVisibility(View.VISIBLE);
                                        // Rewinds to frame 0 with no repeats and drops listeners
                                        // left from earlier answers before adding a new one.
                                        // Without this, old listeners would open extra dialogs.
                                        coinLottieView.setRepeatCount(0);
                                        coinLottieView.setFrame(0);
                                        coinLottieView.removeAllAnimatorListeners();
                                        coinLottieView.playAnimation();

                                        // 在动画第一次播放完成后显示成功弹窗（只播放一次）
                                        coinLottieView.addAnimatorListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                // 动画播放完成后隐藏lottieLayout
                                                if (lottieLayout != null) {
                                                    lottieLayout.setVisibility(View.GONE);
                                                }
                                                // 只在第一次完成时显示弹窗（只播放一次）
                                                if (animationPlayCount++ > 0) {
                                                    return;
                                                }
                                                // 只显示一次成功弹窗
                                                showSuccessDialog(head, params, "ANSWER_CORRECT");
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {
                                            }
                                        });
                                    } else {
                                        showSuccessDialog(head, params, "ANSWER_CORRECT");
                                    }
                                }
                            }
                            // Called after every answered question, right or wrong, so stamina
                            // refill starts if it is not already running.
                            resumePsCountDown(0);
                        } else {//答案错误
                            if (isActive()) {
                                GuessIdiomFailDialog guessIdiomFailDialog = new GuessIdiomFailDialog(GuessIdiomActivity.this, result -> onFailDialogResult(params, result));
                                resumePsCountDown(0);
                                guessIdiomFailDialog.show();
                            }
                        }
                    }

                    private void onFailDialogResult(Object[] params, String result) {
                        // Only KEY_ONCE_AGAIN sets isRetry; every result continues the chain with
                        // the same values.
                        if ("KEY_ONCE_AGAIN".equals(result)) {
                            isRetry = true;
                            refreshRemindTip();
                        }
                        head.execute(params);
                    }
                })
                .append(new ChainedAction() {
                    @Override
                    public void execute(Object... params) {
                        // Loads a fresh question unless this is a retry. A retry clears the blanks
                        // and highlights currentWord, so the replayed question shows its answer.
                        if (!isRetry) {
                            loadIdiomQuestion();
                        } else {
                            fillAnswer("");
                            highlightAnswer(currentWord);
                        }
                    }
                });
        update.execute(1);
    }

    /**
     * When free hints run out, it preloads a reward video and shows the video icon so the next
     * hint tap can play it.
     */
    private void refreshRemindTip() {
        remindTimes = GuessIdiomRules.getFreeRemindTimesLeft();
        if (remindTimes > 0) {
            if (videoIv != null) {
                videoIv.setVisibility(View.GONE);
            }
            if (remindTimeTv != null) {
                remindTimeTv.setText("提示一下 X" + remindTimes);
            }
        } else {
            loadVideoAd();
            if (videoIv != null) {
                videoIv.setVisibility(View.VISIBLE);
            }
            if (remindTimeTv != null) {
                remindTimeTv.setText("提示一下");
            }

        }
    }

    //展示答对弹窗，关闭后继续执行后续动作
    private void showSuccessDialog(ChainedAction head, Object params, String from) {
        GuessIdiomSuccessDialog dialog = new GuessIdiomSuccessDialog(this, from);
        dialog.setOnDismissListener(d -> onSuccessDismiss(head, params, d));
        dialog.show();
    }

    /**
     * Continues the chain first, then shows the newcomer gift only when idiom_correct_times is
     * exactly 5.
     */
    private void onSuccessDismiss(ChainedAction head, Object params, DialogInterface d) {
        if (head != null) {
            isRetry = false;
            head.execute(params);
            if (PrefsUtils.getInt("idiom_correct_times", 0) == 5) {
                NoviceGiftManager.getInstance().showNoviceGift(this, null);
            }
        }
    }

    /**
     * The dialog is skipped while finishing, but the coin-award event is still tracked.
     */
    private void showLuckyBagDialog(boolean addCoin, String coinAward) {
        LuckyBagDialog luckyBagDialog = new LuckyBagDialog(this, addCoin, coinAward);
        if (!isFinishing()) {
            luckyBagDialog.show();
        }
        if (addCoin) {
            //上报幸运袋领取金币次数
            AnalyticsHub.getInstance().trackEvent("show_chengyu_luckybox_result_award");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyBagEvent(ToggleState toggleUiState) {
        if (!toggleUiState.selected) {
            boolean addCoin = toggleUiState.visible;
            String coinAward = toggleUiState.label;
            if (coinAward.equals("PS")) {
                int psTimes = PrefsUtils.getInt("idiom_all_times", 0);
                psTimes = psTimes - 2;
                PrefsUtils.putInt("idiom_all_times", psTimes);
                refreshLeaveView();
                showLuckyBagDialog(addCoin, coinAward);
                return;
            }

            if (coinAward.equals("REMIND")) {
                // 增加一次额外提示
                int extraRemindTime = PrefsUtils.getInt("extra_remind_time", 0);
                PrefsUtils.putInt("extra_remind_time", ++extraRemindTime);
                refreshRemindTip();
                showLuckyBagDialog(addCoin, coinAward);
                return;
            }

            // 根据当前金币数选择幸运袋奖励阶段
            int currentCoin = UserStore.getCoin();
            String type;
            // The mission stage depends on the current coin balance. For example, 450000 is above
            // 300000 and at most 600000, so it uses LUCKYBAG_COIN_STAGE2.
            if (currentCoin <= 300000) {
                type = "LUCKYBAG_COIN_STAGE1";
            } else if (currentCoin <= 600000) {
                type = "LUCKYBAG_COIN_STAGE2";
            } else {
                type = "LUCKYBAG_COIN_STAGE3";
            }
            int coin = Integer.parseInt(coinAward);
            ApiClient.getInstance().submitMission(this, type, coin, 0, new ApiClient.MissionSubmitCallback() {
                @Override
                public void onSuccess(CashResponse response) {
                    // 记录幸运袋领奖金币
                    CoinRecordManager.getInstance().addLuckyBagCoins(response.data.awardCoin);

                    //更新本地金币信息
                    UserStore.updateCoinAndCash(response.data.coin, response.data.cash);

                    showLuckyBagDialog(addCoin, coinAward);
                }

                @Override
                public void onError(int errorCode, String message) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    /**
     * Clears retry, refreshes coins and continues the chain. The newcomer gift then follows only
     * when the current milestone index is 5.
     */
    private void onAnswerDialogDismiss(ChainedAction head, Object params, DialogInterface d) {
        isRetry = false;
        refreshCoinView();
        if (head != null) {
            head.execute(params);
        }
        //开宝箱弹窗关闭之后再来弹出新人礼
        int stageIndex = GuessIdiomRules.findCurrentMilestoneIndex();
        if (stageIndex == 5) {
            NoviceGiftManager.getInstance().showNoviceGift(this, null);
        }
    }


    @Override
    public final void initData() {
        // With nothing stored, the default is server now, so a first run compares today with today
        // and skips the reset.
        long lastPsEndTime = PrefsUtils.getLong("last_ps_end_time", DateUtils.toMillis(ServerTimeSync.getServerDate()));
        String timeDay = DateUtils.formatMillis(lastPsEndTime, DateUtils.dateFormat); //上次记录体力时间所在日期
        String curDay = DateUtils.formatNow(DateUtils.dateFormat);

        if (!timeDay.equals(curDay)) {
            resetDailyData();
        }

        startPsCountDown();
        // Milliseconds left in the server day; with three hours left the timer runs 10,800,000 ms
        // and resets daily data at the end. It is not restarted afterwards.
        long millisToDayEnd = GuessIdiomRules.getTodayEndMillis() - DateUtils.toMillis(ServerTimeSync.getServerDate()); //服务器时间
        Log.d("===kkk===", " countDownToEndTime24: " + millisToDayEnd);
        dayCountDownTimer = new CountDownTimer(millisToDayEnd, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.d("===kkk===", "onfinish 24");
                if (dayCountDownTimer != null) {
                    dayCountDownTimer.cancel();
                }
                resetDailyData();
            }
        };
        dayCountDownTimer.start();
        //添加物理按键和看提示按键的点击效果
        TouchFeedback.setTouchFeedback(promptLayout);
        TouchFeedback.setTouchFeedback(physicalLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the banner above the game views that fill the same layout.
        adContainer.bringToFront();
        AdManager adManager = AdManager.getInstance();
        String adUnitId = AdIdProvider.isTestMode() ? "YOUR_BANNER_AD_UNIT_ID_A" : "YOUR_BANNER_AD_UNIT_ID_B";
        // Each resume builds a new banner. The previous one is destroyed and removed first so the
        // container holds only one, and onStop only destroys it, leaving removal to the next
        // resume.
        if (adManager.bannerAdView != null) {
            adManager.bannerAdView.destroy();
            adContainer.removeView(adManager.bannerAdView);
        }
        adManager.bannerAdView = new BannerAdView(this);
        adManager.bannerAdView.setAdUnitId(adUnitId);
        adContainer.addView(adManager.bannerAdView);
        adManager.bannerAdView.setNetworkConfigs(NetworkConfigs.Builder()
                .addConfig(TikTokExpressBannerConfig.Builder().setSlideIntervalTime(30000).build()).build());
        adManager.bannerAdView.loadAd();
        //刷新答对题目数量
        if (!PrefsUtils.getBoolean("cur_day_correct_start_time_reset")) {
            PrefsUtils.putBoolean("cur_day_correct_start_time_reset", true);
            int correctTimes = PrefsUtils.getInt("idiom_correct_times", 0);

            int startTime = 10;
            if (correctTimes >= startTime) {
                PrefsUtils.putInt("cur_day_correct_start_time", correctTimes);
            } else {
                PrefsUtils.putInt("cur_day_correct_start_time", startTime);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AdManager adManager = AdManager.getInstance();
        if (adManager.bannerAdView != null) {
            adManager.bannerAdView.destroy();
        }
    }

    private void refreshLeaveView() {
        // Read before the early return. At full stamina, last_ps_end_time is stamped with server
        // now, so the next refill interval counts from the moment stamina was last seen full, and
        // the countdown text is hidden.
        int leave = GuessIdiomRules.getRemainingIdiomTimes();
        if (!isActive() || tvLeaveFull == null || leaveCountDown == null || tvLeave == null) {
            return;
        }
        // 体力已满时记录时间并显示已满
        if (leave == GuessIdiomRules.getIdiomAllTimesLimit()) {
            PrefsUtils.putLong("last_ps_end_time", DateUtils.toMillis(ServerTimeSync.getServerDate()));
            tvLeaveFull.setVisibility(View.VISIBLE);
            leaveCountDown.setVisibility(View.GONE);
        } else {
            tvLeaveFull.setVisibility(View.GONE);
            leaveCountDown.setVisibility(View.VISIBLE);
        }
        tvLeave.setText(String.valueOf(leave));
    }

    @OnClick({R.id.physical_layout, R.id.prompt_layout, R.id.iv_rule, R.id.back_iv, R.id.level_layout})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_rule) {
            AnalyticsHub.getInstance().trackEvent("click_chengyu_rule");
            new RuleDialog(this).show();
            return;
        }
        if (view.getId() == R.id.physical_layout) {
            AnalyticsHub.getInstance().trackEvent("click_chengyu_sp");
            // 点击体力按钮
            showPsDialog("CLICK_PS_BUTTON");
            return;
        }
        if (view.getId() == R.id.prompt_layout) {
            AnalyticsHub.getInstance().trackEvent("click_tip_video");

            // 有免费提示,直接使用
            if (GuessIdiomRules.getFreeRemindTimesLeft() > 0) {
                finishVideoTip(true);
                return;
            }

            // 没有免费提示,需要观看视频
            if (!videoRequesting) {
                // Video path. onShown sets videoRewarded, so onClosed grants the hint only when
                // the video was shown. finishVideoTip(false) highlights without touching the
                // free-hint count, and a new video is preloaded.
                videoRequesting = true;
                RewardVideoManager rewardVideoManager = RewardVideoManager.getInstance(videoAdPlacement);
                if (rewardVideoManager.isReady()) {
                    // 展示激励视频
                    if (isActive()) {
                        RewardVideoManager.ListenerAdapter videoListener = new RewardVideoManager.ListenerAdapter() {
                            @Override
                            public void onShown() {
                                GuessIdiomActivity.this.videoRewarded = true;
                            }

                            @Override
                            public void onClosed() {
                                if (videoRewarded) {
                                    finishVideoTip(false);
                                }
                                videoRequesting = false;
                                loadVideoAd();
                            }
                        };

                        RewardVideoManager.getInstance(AdIdProvider.getRewardAdId()).showVideo(GuessIdiomActivity.this, videoListener);
                    }
                } else {
                    // 视频未准备好
                    ToastUtils.showToast(this.getString(R.string.dialog_content_video_not_ready));
                    loadVideoAd();
                    videoRequesting = false;
                }
                return;
            }
            return;
        }
        if (view.getId() == R.id.back_iv) {
            AnalyticsHub.getInstance().trackEvent("click_chengyu_back");
            finish();
            return;
        }
        if (view.getId() == R.id.level_layout) {
            AnalyticsHub.getInstance().trackEvent("click_chengyu_grade");
            // The level button reuses the success dialog with a null head, so closing it changes
            // no game state.
            showSuccessDialog(null, null, "CLICK_LEVEL");
        }
    }

    private void showPsDialog(String from) {
        // PSDialog reports through consumePsTimes whether a play should be returned.
        new PSDialog(this, from, this::consumePsTimes).show();
    }

    private void consumePsTimes(boolean canAddPs) {
        // Returning a play means lowering idiom_all_times by one, which raises the remaining count
        // refreshLeaveView shows.
        if (canAddPs) {
            int psTimes = PrefsUtils.getInt("idiom_all_times", 0);
            psTimes = psTimes - 1;
            PrefsUtils.putInt("idiom_all_times", psTimes);
            refreshLeaveView();
        }
    }

    boolean videoRewarded;

    /**
     * Only the free path counts a free hint as used; either way currentWord is highlighted.
     */
    private void onTipVideoResult(boolean addTip) {
        if (addTip) {
            GuessIdiomRules.incrementFreeRemindUsed();
            refreshRemindTip();
        }
        highlightAnswer(currentWord);
    }

    private void finishVideoTip(boolean addTip) {
        // 重置状态
        videoRequesting = false;
        videoRewarded = false;
        // Both flags are reset before the hint is applied so a new video request can start right
        // away.
        onTipVideoResult(addTip);
    }

    /**
     * fixedTime backdates the refill start. Passing 420,000 with a 10-minute window leaves about 3
     * minutes until the next play returns. Nothing starts while a countdown is flagged or while
     * GuessIdiomRules.isInRemindWindow is true, but the stamina view is refreshed in every case.
     */
    private void resumePsCountDown(long fixedTime) {
        // 开始恢复体力
        if (!PrefsUtils.getBoolean("start_ps_count_down")) {
            PrefsUtils.putLong("last_ps_end_time", DateUtils.toMillis(ServerTimeSync.getServerDate()) - fixedTime);
            if (!GuessIdiomRules.isInRemindWindow()) {
                PrefsUtils.putBoolean("start_ps_count_down", true);
                startPsCountDown();
            }
        }
        refreshLeaveView();
    }

    CountDownTimer psCountDownTimer = null;
    String timeFormat = "%02d";

    /**
     * Runs only while start_ps_count_down is set. If less than one refill window has passed since
     * last_ps_end_time, it counts down the rest of the window; otherwise it returns one play per
     * whole window elapsed and restarts with the leftover time.
     */
    private void startPsCountDown() {
        // 本次没有启动恢复体力倒计时,退出
        if (!PrefsUtils.getBoolean("start_ps_count_down")) {
            return;
        }
        long now = DateUtils.toMillis(ServerTimeSync.getServerDate());
        long passedTime = now - PrefsUtils.getLong("last_ps_end_time", -1L);

        // Integer division truncates; 9 minutes 59 seconds counts as 9.
        int passedMinutes = (int) (passedTime / 1000 / 60);
        int remindWindowMinutes = GuessIdiomRules.getRemindWindowMinutes();
        if (passedMinutes < remindWindowMinutes) {
            // Time left in the current window. With a 10-minute window and a start 4 minutes ago,
            // the timer runs 6 minutes.
            long countDownTime = PrefsUtils.getLong("last_ps_end_time", -1L) + remindWindowMinutes * 60 * 1000 - now;
            psCountDownTimer = new CountDownTimer(countDownTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (leaveCountDown != null) {
                        long secondsLeft = millisUntilFinished / 1000;
                        // Formats mm:ss from whole seconds, so 365 s shows 06:05. Taking minutes
                        // modulo 60 drops any hours.
                        String time = String.format(timeFormat, secondsLeft / 60 % 60) + ":" + String.format(timeFormat, secondsLeft % 60);
                        leaveCountDown.setText(time);
                    }
                }

                @Override
                public void onFinish() {
                    // 倒计时结束,体力未满时恢复一点体力
                    int allTimes = GuessIdiomRules.getIdiomAllTimesLimit();
                    if (GuessIdiomRules.getRemainingIdiomTimes() < allTimes) {
                        int statIntervalTimes = passedMinutes / remindWindowMinutes;
                        Log.d("===kkk===", "onfinish   intervalTimes : " + statIntervalTimes);

                        int psTimes = PrefsUtils.getInt("idiom_all_times", 0);
                        psTimes = psTimes - 1;
                        PrefsUtils.putInt("idiom_all_times", psTimes);
                    }
                    if (GuessIdiomRules.getRemainingIdiomTimes() < allTimes) {
                        PrefsUtils.putBoolean("start_ps_count_down", false);
                        resumePsCountDown(0);
                    } else {
                        PrefsUtils.putBoolean("start_ps_count_down", false);
                        refreshLeaveView();
                    }
                }
            };
            psCountDownTimer.start();
        } else {
            // 已超过恢复时间,按经过的间隔数恢复体力
            int intervalTimes = passedMinutes / remindWindowMinutes;
            long waitMillis = passedTime - intervalTimes * 1000 * 60 * remindWindowMinutes;
            Log.d("===kkk===", "intervalTimes:" + intervalTimes);
            if (PrefsUtils.getInt("idiom_all_times", 0) > intervalTimes) {
                PrefsUtils.putInt("idiom_all_times", PrefsUtils.getInt("idiom_all_times", 0) - intervalTimes);
                if (GuessIdiomRules.getRemainingIdiomTimes() < GuessIdiomRules.getIdiomAllTimesLimit()) {
                    PrefsUtils.putBoolean("start_ps_count_down", false);
                    resumePsCountDown(waitMillis);
                }
            } else {
                PrefsUtils.putInt("idiom_all_times", 0);
                PrefsUtils.putBoolean("start_ps_count_down", false);
                refreshLeaveView();
            }
        }
    }

    /**
     * Clears daily counters, hint use, lucky-bag opens and the refill flag. It applies the same
     * minimum-10 baseline as onResume and clears the flag so onResume can recompute it later, then
     * redraws stamina and hints.
     */
    final void resetDailyData() {
        PrefsUtils.putInt("watch_video_times_every_day", 0);
        PrefsUtils.putInt("idiom_all_times", 0);
        PrefsUtils.putInt("current_guess_idiom_free_remind_time", 0);
        PrefsUtils.putBoolean("start_ps_count_down", false);
        PrefsUtils.putBoolean("cur_day_correct_start_time_reset", false);

        //猜成语玩法高级宝箱重置次数
        PrefsUtils.putInt("guess_lucky_bag_open_time", 0);

        int correctTimes = PrefsUtils.getInt("idiom_correct_times", 0);
        int startTime = 10;
        if (correctTimes >= startTime) {
            PrefsUtils.putInt("cur_day_correct_start_time", correctTimes);
        } else {
            PrefsUtils.putInt("cur_day_correct_start_time", startTime);
        }
        PrefsUtils.putString("cur_day_guess_lucky_bag_award", "");
        refreshLeaveView();
        refreshRemindTip();
    }

    // 刷新金币显示
    final void refreshCoinView() {
        // Converts coins to yuan at 10,000 to 1, so 25000 coins show 2.5.
        int currentCoin = CoinRecordManager.getInstance().getTotalCoinsFromSource516();
        if (isActive() && idiomCoinTv != null) {
            idiomCoinTv.setText("答题已赚金币: " + currentCoin);
        }
        float yuan = currentCoin / 10000.0f;
        if (coinRate != null) {
            coinRate.setText("约" + yuan + "元");
        }
    }


    // 刷新关卡和答对题数显示
    private void refreshLevelView() {
        if (!isActive()) {
            return;
        }
        int milestoneIndex = GuessIdiomRules.findCurrentMilestoneIndex();
        if (tvLevel != null) {
            tvLevel.setText(String.valueOf(milestoneIndex));
        }
        int idiomAnswerTimes = PrefsUtils.getInt("idiom_correct_times", 0);
        if (tvContinueCorrectTimes != null) {
            tvContinueCorrectTimes.setText("已经答对：" + idiomAnswerTimes + "题");
        }
        // Posts an interstitial request on each refresh once the streak reaches 3, continuing
        // until a wrong answer resets it.
        if (consecutiveCorrect > 2) {
            EventBus.getDefault().post(new InterstitialAdShowEvent());
        }
    }

    /**
     * Checks only isFinishing, so views are still used after the activity stops but before it
     * finishes.
     */
    private boolean isActive() {
        return !isFinishing();
    }

    final void loadVideoAd() {
        videoAdPlacement = AdIdProvider.getRewardAdId();
        // Loads only when no video is ready, so repeated calls do not reload a video that is
        // already loaded.
        if (!RewardVideoManager.getInstance(videoAdPlacement).isReady()) {
            RewardVideoManager.getInstance(videoAdPlacement).loadVideo(AppManager.getInstance().context, RewardVideoManager.RewardScene.VideoTask);
        }
    }
}
