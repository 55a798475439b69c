/*
 * Picks the award id for one draw from the activity's preset schedule. The schedule is a flat list
 * of string indices, twelve per day, chosen per stage by AwardUtils.getAwardValues. A percent rule
 * that matches the day and draw can then swap the result for coins or a chance-based outcome.
 */
package unnamed;

import android.util.Log;

import java.util.List;

public final class AwardResolver {

    private static final AwardResolver instance = new AwardResolver();

    public static AwardResolver getInstance() {
        return instance;
    }

    public static String resolveAward(int currentDay, int lotteryTimesThisDay, boolean isFirstStage, ActivityInfo activity) {

        // Flat 0-based slot of this draw, with 12 slots per day. Example: day 2, third draw → 3 +
        // 12 − 1 = 14. The schedule needs an entry at this slot.
        int currentLotteryTimesIndex = lotteryTimesThisDay + (currentDay - 1) * 12  - 1;
        //默认奖项数据
        List<String> awards=null;
        //从服务器获取的本活动的奖项信息
        List<AwardItem> awardItems = activity.awards;
        //获取“指定次数必中”的数组
        List<AwardRules.PercentAward> percentAwards = isFirstStage ? activity.awardRules.percentAwardStage1 :
                activity.awardRules.percentAwardStage2;
        //获取在第几次抽奖出现大奖
        awards = isFirstStage ? AwardUtils.getAwardValues(true,activity) :
                AwardUtils.getAwardValues(false,activity);

        // Schedule values: -1 means no item, -2 means a lucky box, which is returned at once, and
        // any other value indexes activity.awards.
        int awardIndex = Integer.parseInt(awards.get(currentLotteryTimesIndex));
        String curAward = "";
        if (awardIndex == -1) {
            curAward = "";
        } else if(awardIndex == -2){
            //幸运盒子
            return "LUCKY_BOX_ALL_AD";
        } else {
            curAward = awardItems.get(awardIndex).name;
        }

        // A rule applies only on its own day, and only when its 1-based awardPos equals this draw
        // number. Example: day 2, awardPos 3 → 2 + 12 = 14.
        for (AwardRules.PercentAward percentAward : percentAwards) {
            int awardWin = percentAward.awardWin;//选出A
            if (currentDay != percentAward.day) {//跳过不是指定天的更新
                continue;
            }
            //当前的抽奖次数等于配置项里的
            if (percentAward.awardPos - 1 + (currentDay - 1) * 12 == currentLotteryTimesIndex) {
                if (awardWin == -1) {
                    // For a coin rule, awardSelect holds the coin amount. Example: 50 → "50_coin".
                    return percentAward.awardSelect + "_coin";
                } else{
                    // Matches by name: the rule fires only when the scheduled item's name equals
                    // the name of the rule's A item. resolveAwardOutcome then chooses between A
                    // and B using awardPercent and awardType.
                    if (awardItems.get(awardWin).name.equals(curAward)) {
                        return AwardUtils.resolveAwardOutcome(awardItems.get(awardWin).id
                                , awardItems.get(percentAward.awardSelect).id, percentAward.awardPercent, percentAward.awardType, activity);
                    }
                }
            }
        }
        Log.d("kkk getAwardOfLottery", currentLotteryTimesIndex + "  " + awardIndex + " " + curAward);
        // When no rule fired, a valid index returns that item's id. A -1 (no item) or an
        // out-of-range index returns LUCKY_BOX_ERROR_AD.
        if(awardIndex>=0 && awardIndex<awardItems.size()){
            return awardItems.get(awardIndex).id;
        } else{
            return "LUCKY_BOX_ERROR_AD";
        }
    }
}
