/*
 * Works out where the server date falls in a run of back-to-back five-day activity periods,
 * counting from the actTime of the first stored activity, and keeps the local activity store in
 * step with a remote config. refreshAwardConfig fetches only once the newest local activity
 * started at least a day ago, or when nothing is stored. fetchAwardConfig then saves remote
 * activities not yet stored and drops old ones. The remaining methods turn that timeline into
 * period indexes, an open check and award timestamps. They also pick a random or chip-based award
 * outcome, split award slot lists and build image URLs.
 */
package unnamed;

import android.text.TextUtils;

import com.cyriria.cloudmatch.CloudMatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class AwardUtils {

    /**
     * Set while a refresh is running so overlapping calls return at once. Only the fetch listener
     * clears it, and a call that returns this way never reaches its callback.
     */
    private static boolean          refreshing;

    public static long              activityStart;

    /**
     * Period i runs from actStart + 5i days to actStart + 5(i+1) days, since 432000000 ms is five
     * days. Type 0 gives the current period, or the next one during the first day after a period
     * ends when ENTER_NEXT_ACTIVITY is set. Types 1 and 2 give the first period whose end is still
     * ahead, with type 1 moving that end one day later. Type 3 gives i only during the day right
     * after period i ends, and never for the last period. With now at actStart + 7 days, type 0
     * returns 1 and type 3 returns -1. Needs at least one stored activity.
     */
    public static int findAwardIndex(int dateType) {//判断属于哪一天领取/兑换/开箱
        long currentDate = DateUtils.toMillis(ServerTimeSync.getServerDate());
        List<ActivityInfo> configs = ActivityRepository.getInstance().dao.loadAll();
        long actStart = configs.get(0).actTime;
        for (int i = 0; i < configs.size(); ++i) {
            long iniDate = 432000000L * (i + 1) + actStart;
            switch (dateType) {
                case 0:
                    if (currentDate < iniDate) {
                        return i;
                    }
                    if (currentDate >= iniDate && currentDate < 86400000L + iniDate) {
                        if (PrefsUtils.getBoolean("ENTER_NEXT_ACTIVITY")) {
                            return i + 1;
                        }
                        return i;
                    }
                    break;
                case 1:
                    // No break here: type 1 only moves the boundary to day 5(i+1)+1 and then
                    // shares type 2's check, so for i = 0 it returns 0 until day 6.
                    iniDate = ((i + 1) * 5 + 1) * 86400000L + actStart;
                case 2:
                    //领取或者兑换
                    if (currentDate < iniDate) {
                        return i;
                    }
                    break;
                case 3:
                    if (currentDate >= iniDate && currentDate < iniDate + 86400000L
                            && i != configs.size() - 1) {//不是最后一期抽奖
                        return i;
                    }
                    break;
                default:
                    break;
            }
        }
        return -1;//表示领取活动都已经结束
    }

    public static List<ActivityInfo> loadAwardConfigs() {
        return ActivityRepository.getInstance().dao.loadAll();
    }

    /**
     * With now at lastStart + 12 hours the stored list counts as current and the callback fires at
     * once without a fetch. From a full day after the last activity started, or with nothing
     * stored, the remote config is requested.
     */
    public static void refreshAwardConfig(AwardRefreshCallback callback) {
        if (!AwardUtils.refreshing) {
            AwardUtils.refreshing = true;
            long currentDate = DateUtils.toMillis(ServerTimeSync.getServerDate());
            List<ActivityInfo> configs = loadAwardConfigs();
            if (!configs.isEmpty()) {
                ActivityInfo lastConfig = configs.get(configs.size()-1);
                long lastStart = lastConfig.actTime;
                long lastStartNextDay = lastStart + 86400000L;

                if (lastStartNextDay > currentDate) {
                    AwardUtils.refreshing = false;
                    if (callback != null) {
                        callback.updateSuccess();
                    }

                } else {
                    fetchAwardConfig(false, configs, callback);
                }
            } else {
                fetchAwardConfig(true, configs, callback);
            }
        }
    }

    /**
     * localListIsEmpty picks between saving every remote activity and merging by actTime. The
     * callback fires only when the content is non-empty; an empty reply just clears the refreshing
     * flag.
     */
    private static void fetchAwardConfig(boolean localListIsEmpty, List<ActivityInfo> configs, AwardRefreshCallback callback) {
        CloudMatch.get().getCloudConfig("default",
                                        "activity_award_config",
                                        "",
                                        new CloudMatch.OnCloudConfigRetrievedListener() {
            @Override
            public final void onConfigRetrieved(String content) {
                AwardUtils.refreshing = false;
                if (!TextUtils.isEmpty(content)) {
                    if (localListIsEmpty) {
                        List<ActivityInfo> remoteConfigs = JsonUtils.fromJsonList(content, ActivityInfo.class);

                        for (ActivityInfo config : remoteConfigs) {
                            ActivityRepository.getInstance().save(config);
                        }
                    } else {
                        long currentDate = DateUtils.toMillis(ServerTimeSync.getServerDate());
                        long localLatest = 0L, remoteLatest = 0L;
                        List<ActivityInfo> remoteConfigs = JsonUtils.fromJsonList(content, ActivityInfo.class);
                        for (ActivityInfo remoteConfig : remoteConfigs) {
                            if (remoteLatest < remoteConfig.actTime) {
                                remoteLatest = remoteConfig.actTime;
                            }
                        }
                        for (ActivityInfo config : configs) {
                            if (localLatest < config.actTime) {
                                localLatest = config.actTime;
                            }
                        }
                        // Nothing is saved or deleted unless the remote list holds an activity
                        // starting later than every local one. actTime serves as the identity, so
                        // remote entries whose actTime is already stored are skipped.
                        if (remoteLatest > localLatest) {
                            for (ActivityInfo remoteConfig : remoteConfigs) {
                                if (ActivityRepository.getInstance().findByActTime(remoteConfig.actTime) == null) {
                                    ActivityRepository.getInstance().save(remoteConfig);
                                }
                            }

                            // drop local activities that ended more than six days ago
                            for (ActivityInfo config : configs) {
                                long currentConfigStart = config.actTime;
                                // 518400000 ms is six days, so an activity that started at T is
                                // removed once now passes T + 6 days.
                                if (currentDate > currentConfigStart + 518400000L) {
                                    ActivityInfo currentConfig =
                                            ActivityRepository.getInstance().findByActTime(currentConfigStart);
                                    ActivityRepository.getInstance().dao.delete(currentConfig);
                                }
                            }
                        }
                    }
                    if (callback != null) {
                        callback.updateSuccess();
                    }
                }
            }
        });
    }

    public interface AwardRefreshCallback {
        void updateSuccess();
    }

    /**
     * Like findAwardIndex, this relies on the first stored activity being the start of the
     * timeline and on at least one existing.
     */
    public static long getActivityStart(){
        return ActivityRepository.getInstance().dao.loadAll().get(0).actTime;
    }

    public static  boolean isActivityOpen() {//活动是否开启
        int size = ActivityRepository.getInstance().dao.loadAll().size();
        if(size == 0){
            return  false;
        }
        long actStart = ActivityRepository.getInstance().dao.loadAll().get(0).actTime;
        long currentDate = DateUtils.toMillis(ServerTimeSync.getServerDate());
        // The window spans every stored period plus one day: with 3 activities it runs 16 days
        // from actStart, with the end excluded.
        return currentDate >= actStart && currentDate < (actStart + (size * 5 + 1) * 86400000L);
    }

    /**
     * Type 1 draws between the two choices. Type 2 returns LUCKY_BOX at once when the chips stored
     * for secondChoice equal chipNum; otherwise it returns firstChoice at chancePercent odds and
     * LUCKY_BOX the rest of the time. Type 3 ignores the draw and returns secondChoice only when
     * firstChoice's chips equal chipNum. Any other type returns firstChoice. A chancePercent of 0
     * never picks firstChoice and 100 always does.
     */
    public static String resolveAwardOutcome(String firstChoice,String secondChoice, int chancePercent,int type,ActivityInfo config) {
        String result = firstChoice;
        Random random = new Random();
        // value is 1..100, so chancePercent acts as a percentage: 30 picks firstChoice 30% of the
        // time.
        int value = random.nextInt(100) + 1; //Random value between 1-100
        if(type == 1) {
            if (value <= chancePercent) {
                result = firstChoice;
            } else {
                result = secondChoice;
            }
        }else if(type == 2){
            String actId   = config.actId;
            String key = KeyUtils.chipsCountKey(actId,secondChoice);
            int chipCount = PrefsUtils.getInt(key,0);
            // The test is equality only, so a count above chipNum falls through to the draw.
            if(chipCount == config.chipNum){
                return "LUCKY_BOX";
            }
            if (value <= chancePercent) {
                result = firstChoice;
            } else {
                result = "LUCKY_BOX";
            }

        }else if(type == 3){
            String actId   = config.actId;
            String key = KeyUtils.chipsCountKey(actId,firstChoice);
            int chipCount = PrefsUtils.getInt(key,0);
            if(chipCount == config.chipNum){
                return secondChoice;
            }
            result = firstChoice;
        }
        return  result;
    }

    /**
     * Returns the day before the current period's start, moved forward dateType days: with index 1
     * and dateType 2 that is actStart - 1 + 5 + 2 = actStart + 6 days.
     */
    public static long getAwardTime(int dateType){
        int index = findAwardIndex(0);
        List<ActivityInfo> configs = ActivityRepository.getInstance().dao.loadAll();
        long actStart = configs.get(0).actTime;

        long periodOffset    = 432000000L * index;
        // 86400000 * dateType is int arithmetic and stays exact only up to dateType 24; the other
        // terms are long.
        return actStart - 86400000L + periodOffset + 86400000 * dateType;
    }

    /**
     * isSmall picks the stage-one slot string, otherwise stage two. Entries keep their order and
     * are not trimmed, and 60 is only the starting capacity.
     */
    public static List<String> getAwardValues(boolean isSmall,ActivityInfo info){
        List<String> awardValues = new ArrayList(60);
        String value = isSmall ? info.awardRules.awardPosStage1 : info.awardRules.awardPosStage2;
        String []split = value.split(",");
        for (String item : split){
            awardValues.add(item);
        }
        return  awardValues;
    }

    /**
     * Joins a fixed base path, the activity id, the image name and a .png suffix, with no
     * escaping.
     */
    public static String buildAwardImageUrl(String imageName, String actId) {
        return "http://static.example/remoteconf_files/chengyugold/huodong/" + actId + "/" + imageName + ".png";

    }

}
