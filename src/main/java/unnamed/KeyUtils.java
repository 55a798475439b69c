/*
 * Builds preference keys scoped by activity id. Example: activityDayKey("a1", 2) →
 * "a1_ACTIVITY_DAY_2", which ConfigHelper uses for per-day draw counts.
 */
package unnamed;

public final class KeyUtils {

    public static String exchangeAwardKey(String actId) {
        return actId + "_EXCHANGE_AWARD_";
    }

    public static String exchangeOrderKey(String actId) {
        return actId + "_EXCHANGE_ORDER_";
    }

    public static String activityDayKey(String actId,int currentDay) {
        return actId + "_ACTIVITY_DAY_" + currentDay;
    }

    public static String chipsCountKey(String actId, String curAward) {
        return "CHIPS_COUNT_"+actId +"_"+ curAward;
    }
}
