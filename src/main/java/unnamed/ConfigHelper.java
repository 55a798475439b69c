/*
 * Decides the result of one lottery draw in a six-day activity. initDayKeys must run first: it
 * fixes the six calendar dates that currentDayIndex matches against the server date. requestAward
 * makes sure today's draw count is in preferences, syncing it from the server when absent.
 * onLotteryTimesChecked then enforces the daily limit, moves the day back past days the user
 * skipped, and asks AwardResolver for an award. When that award would nearly finish a chip set, it
 * checks a local limit or the server quota before answering the AwardCallback.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ConfigHelper {

    private static final ConfigHelper instance = new ConfigHelper();

    private ConfigHelper() {
    }

    public static ConfigHelper getInstance() {
        return instance;
    }

    private List<String> dayKeys = new ArrayList<>();
    /**
     * Formats in the device's default time zone. It is used both to build the keys and to format
     * the server date.
     */
    private final DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    int lastDayIndex = 0;

    /**
     * Builds the date keys for days 0–5 from AwardUtils.getAwardTime. It clears the list first, so
     * repeated calls don't append. Until it runs, the list is empty and currentDayIndex returns
     * -1.
     */
    public final void initDayKeys() {
        dayKeys.clear();
        for (int day = 0; day < 6; day++) {
            long awardTime = AwardUtils.getAwardTime(day);
            Date dayDate = new Date(awardTime);
            dayKeys.add(dayFormat.format(dayDate));
            Log.d("=devtrace=", "ConfigHelper.ConfigHelper: dayDate =" + dayFormat.format(dayDate));
        }
    }

    /**
     * Returns the position of today's server date (yyyyMMdd) among dayKeys, or -1 when it is none
     * of them.
     */
    public final int currentDayIndex() {
        String curDayString = dayFormat.format(ServerTimeSync.getServerDate());
        for (int i = 0; i < dayKeys.size(); i++) {
            String dayString = dayKeys.get(i);
            if (curDayString.equals(dayString)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Days 1–5 return the stored draw count for that day, or 0 if none is stored. Day 0 returns
     * -1. Any other index, including -1 outside the six dates, returns 13.
     */
    public final int remainingLotteryTimes(ActivityInfo value) {
        int currentDay = currentDayIndex();
        if (currentDay > 0 && currentDay <= 5) {
            return PrefsUtils.getInt(KeyUtils.activityDayKey(value.actId, currentDay), 0);
        } else {
            if (currentDay == 0) {
                return -1;
            } else {
                return 13;
            }
        }
    }

    /**
     * stage is the coin threshold between stage one and stage two. A null listener only logs,
     * since no result can be delivered.
     */
    public final void requestAward(AwardCallback listener, ActivityInfo value) {
        int stage = value.coinStage;
        if (listener == null) {
            Log.d("=devtrace=", "ConfigHelper.getAwardOfLottery: params error: listener == null");
            return;
        }

        int currentDay = currentDayIndex();
        if (currentDay == -1) {
            listener.result(null, "当前不在活动时间内");
            return;
        }

        // The synced path and the cached path both continue through this callback. A null message
        // means the count is now in preferences.
        ResultCallback resultCallback = error -> onLotteryTimesChecked(value, listener, stage, error);

        // The -1 default marks a count never stored for this day. That triggers a server sync
        // instead of assuming zero.
        int lotteryTimesThisDay = PrefsUtils.getInt(KeyUtils.activityDayKey(value.actId, currentDay), -1);
        if (lotteryTimesThisDay == -1) {
            String key = KeyUtils.activityDayKey(value.actId, currentDay);
            //同步次数
            ApiClient.getInstance().queryMission(AppManager.getInstance().context, key, new ApiClient.MissionQueryCallback() {
                @Override
                public void onSuccess(RecordListResponse data) {
                    super.onSuccess(data);
                    //获取这个活动这一天的抽奖次数
                    int myMissionDone = data.data.records.size();
                    Log.d("=devtrace=", "ConfigHelper.onSuccess: 更新活动第一天已抽奖的次数=" + myMissionDone);
                    PrefsUtils.putInt(KeyUtils.activityDayKey(value.actId, currentDay), myMissionDone);
                    resultCallback.result(null);
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    resultCallback.result(message);
                }
            });
            // The result arrives later through resultCallback. Returning here stops the cached
            // path from also running.
            return;
        }
        Log.d("=devtrace=", "(ConfigHelper.lotteryTimesCheck): 同步，第" + currentDay + "天 已完次数=" + lotteryTimesThisDay);
        resultCallback.result(null);
    }

    private void onLotteryTimesChecked(ActivityInfo value, AwardCallback listener, int stage, String error) {
        if (TextUtils.isEmpty(error)) {
            // The day is read again, because the sync may finish after the date has changed.
            int currentDay = currentDayIndex();
            int lotteryTimesThisDay;
            // Only days 1–5 can draw. Day 0 and -1 fall through to the network-error message at
            // the end.
            if (currentDay > 0 && currentDay <= 5) {
                lotteryTimesThisDay = PrefsUtils.getInt(KeyUtils.activityDayKey(value.actId, currentDay), 0);
            } else {
                currentDay = -1;
                lotteryTimesThisDay = 0;
            }
            if (currentDay != -1 && lotteryTimesThisDay != -1) {
                // Twelve draws per day, so a stored count of 12 or more ends today's draws.
                if (lotteryTimesThisDay >= 12) {
                    listener.result(null, "您今天已无抽奖次数");
                    return;
                }
                // coins recorded on the first lottery of this activity
                int curUserCoin = PrefsUtils.getInt("record_coin_" + value.actName, UserStore.getCoin());
                if (!PrefsUtils.getBoolean("is_record_coin_" + value.actName)) {
                    PrefsUtils.putBoolean("is_record_coin_" + value.actName, true);
                    PrefsUtils.putInt("record_coin_" + value.actName, UserStore.getCoin());
                }
                // The 1-based number of the draw being made. Example: 3 done → draw 4.
                int lotteryTimes = lotteryTimesThisDay + 1;
                String actName = value.actName;
                // remember that the user entered on this day
                if (currentDay == 1) {
                    PrefsUtils.putBoolean("start_day_enter_".concat(String.valueOf(actName)), true);
                } else if (currentDay == 2) {
                    PrefsUtils.putBoolean("second_day_enter_".concat(String.valueOf(actName)), true);
                } else if (currentDay == 3) {
                    PrefsUtils.putBoolean("third_day_enter_".concat(String.valueOf(actName)), true);
                } else if (currentDay == 4) {
                    PrefsUtils.putBoolean("forth_day_enter_".concat(String.valueOf(actName)), true);
                }
                // move the day back by the number of earlier days the user never entered
                if (currentDay != 1) {
                    int missedDays;
                    if (!PrefsUtils.getBoolean("start_day_enter_".concat(String.valueOf(actName)))) {
                        missedDays = 1;
                    } else {
                        missedDays = 0;
                    }
                    if (currentDay == 2) {
                        currentDay -= missedDays;
                    } else {
                        if (!PrefsUtils.getBoolean("second_day_enter_".concat(String.valueOf(actName)))) {
                            missedDays++;
                        }
                        if (currentDay == 3) {
                            currentDay -= missedDays;
                        } else {
                            if (!PrefsUtils.getBoolean("third_day_enter_".concat(String.valueOf(actName)))) {
                                missedDays++;
                            }
                            if (currentDay == 4) {
                                currentDay -= missedDays;
                            } else {
                                // On day 5, a missing day-4 flag adds one more skipped day.
                                currentDay -= !PrefsUtils.getBoolean("forth_day_enter_".concat(String.valueOf(actName)))
                                        ? missedDays + 1 : missedDays;
                            }
                        }
                    }
                }
                // These events fire only on the first draw of effective day 1 or day 2.
                if (currentDay == 1 && lotteryTimes == 1) {
                    AnalyticsHub.getInstance().trackEvent("nation_enter_first");
                } else if (currentDay == 2 && lotteryTimes == 1) {
                    AnalyticsHub.getInstance().trackEvent("nation_enter_two");
                }
                // Stage one while the captured balance is at most coinStage. Example: balance 300
                // with coinStage 500 → stage one.
                boolean isStageOne = curUserCoin <= stage;
                PrefsUtils.putInt("chip_act_current_day", currentDay);
                String awardID = AwardResolver.getInstance().resolveAward(currentDay, lotteryTimes, isStageOne, value);
                Log.d("kkk", "current day: " + currentDay + ",  curUserCoin: " + curUserCoin + "  " + awardID);
                // Adapts to the listener: an empty message passes the award id, and any other
                // message is passed alone.
                DoubleResultCallback awardResultCallback = (awardId, s) -> {
                    if (TextUtils.isEmpty(s)) {
                        listener.result(awardId, null);
                    } else {
                        listener.result(null, s);
                    }
                };
                String chipsKey = ActivityUtils.joinKey(awardID, value.actId);
                // Chips already held for the chosen award in this activity.
                int chipsNum = PrefsUtils.getInt(KeyUtils.chipsCountKey(value.actId, awardID), 0);
                // Checks start when the user is within two chips of chipNum. Example with chipNum
                // 10: 8 chips runs only the win-count check, and 9 chips also asks the server.
                if(!TextUtils.isEmpty(chipsKey)&&chipsNum>= value.chipNum -2) {
                    //检测是否有“任意一个”兑换
                    int currentChipActWinTimes = PrefsUtils.getInt("CURRENT_CHIP_ACT_WIN_TIME",0);
                    // Once the stored win count reaches the remote limit, the award is replaced by
                    // LUCKY_BOX_ERROR_AD.
                    if(currentChipActWinTimes>= RemoteConfig.getInstance().getAWinOverTime()) {
                        awardResultCallback.result("LUCKY_BOX_ERROR_AD",null);
                        return;
                    }
                    // This draw would complete the set, so the server's remaining quota decides.
                    // The answer comes asynchronously, and the return skips the direct answer
                    // below.
                    if(chipsNum>= value.chipNum -1) {
                        //请求接口，查询是否还有名额
                        ApiClient.getInstance().getPrizeStatus(AppManager.getInstance().context,
                                chipsKey,
                                new ApiClient.PrizeStatusCallback() {
                                    @Override
                                    public void onSuccess(CollectInfo data) {
                                        super.onSuccess(data);
                                        if(data!=null) {
                                            // A positive remaining count keeps the award. Zero, a
                                            // negative count or a null reply gives
                                            // LUCKY_BOX_ERROR_AD.
                                            if(data.restCollectNumber>0) {
                                                awardResultCallback.result(awardID,null);
                                            }else {
                                                //已经没有名额了
                                                awardResultCallback.result("LUCKY_BOX_ERROR_AD",null);
                                            }
                                        }else{
                                            awardResultCallback.result("LUCKY_BOX_ERROR_AD",null);
                                        }

                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        super.onError(code, message);
                                        // A failed query gives no award, only the message.
                                        awardResultCallback.result(null,message);
                                    }
                                });
                        return;
                    }
                }
                awardResultCallback.result(awardID, null);
                return;
            }
            // Reached when the rechecked day is not 1–5.
            listener.result(null, "网络出了点小差~");
            return;
        }
        // Forwards the sync error unchanged.
        listener.result(null, error);
    }

    /**
     * Gets null on success or the error message on failure, as AwardSubmitCallback calls it.
     */
    public interface SingleResultCallback{
        void result(String str);
    }

    /**
     * A null or empty message means continue. Any other text is passed to the listener as the
     * error.
     */
    interface ResultCallback {
        void result(String message);
    }

    interface DoubleResultCallback{
        void result(String awardId,String message);
    }

    /**
     * Gets an award id with a null message, or null with a message saying why no draw happened.
     */
    public interface AwardCallback {
        void result(String awardID, String message);
    }
}
