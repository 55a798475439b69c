/*
 * Idiom-game rules built from the idiomConfig part of CoinRuleProvider's rule object and from
 * counters kept in PrefsUtils. The milestone methods place the stored correct-answer count against
 * the threshold list to get the current milestone, the answers still needed and the reward. The
 * reminder methods combine the free, used and extra counts and test a window before midnight
 * against server time. Lucky bags draw from award pools picked by coin tier, shuffled once, stored
 * as a comma-separated string and consumed by an open counter.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class GuessIdiomRules {
  private static final GuessIdiomRules instance;
  private static final String[] highGuessAwards;
  private static final String[] highMainAwards;
  private static final String[] lowGuessAwards;
  private static final String[] lowMainAwards;
  private static final String[] midGuessAwards;
  private static final String[] midMainAwards;
  private static int[] timeSteps;

  static {
    // Each main pool has 5 entries and each guess pool has 10, matching getLuckyBagOpenLimit, so
    // each allowed open takes one entry.
    lowMainAwards = new String[] {"PS", "PS", "1200", "REMIND", "300"};
    lowGuessAwards = new String[] {"PS", "PS", "PS", "PS", "400", "100", "REMIND", "REMIND", "REMIND", "REMIND"};
    midMainAwards = new String[] {"PS", "800", "REMIND", "200", "REMIND"};
    midGuessAwards = new String[] {"PS", "PS", "PS", "PS", "400", "100", "REMIND", "REMIND", "REMIND", "REMIND"};
    highMainAwards = new String[] {"PS", "PS", "100", "REMIND", "REMIND"};
    highGuessAwards = new String[] {"PS", "PS", "PS", "PS", "200", "50", "REMIND", "REMIND", "REMIND", "REMIND"};
    // Offsets added to the stored day-start count in buildDayStartMilestones.
    GuessIdiomRules.timeSteps = new int[]{ 3, 6, 10, 15, 20, 25, 30, 40, 50, 60 };
    instance = new GuessIdiomRules();
  }

  public static GuessIdiomRules getInstance(){
    return GuessIdiomRules.instance;
  }

  /**
   * Returns the index i whose threshold equals the count plus one, meaning the next correct answer
   * lands on it, or -1 if there is none. Example: thresholds [5,10,20] and count 9 give 1.
   */
  public static int findNextMilestoneIndex(){
    int correctTimes = PrefsUtils.getInt("idiom_correct_times", 0);
    List<Integer> thresholds = CoinRuleProvider.getCoinRule().idiomConfig.correctTimeThresholds;
    int i = 0;
    while (true) {
      if (i >= thresholds.size()) {
        return -1;
      }
      if (correctTimes + 1 == thresholds.get(i)) {
        break;
      }
      ++i;
    }
    return i;
  }

  /**
   * A reached threshold counts as passed. Example with [5,10,20]: 3 gives 0, 5 gives 1, 7 gives 1,
   * 20 gives 3, and 25 gives 3, the list size.
   */
  public static int findCurrentMilestoneIndex(){
    int correctTimes = PrefsUtils.getInt("idiom_correct_times", 0);
    List<Integer> thresholds = CoinRuleProvider.getCoinRule().idiomConfig.correctTimeThresholds;
    for (int i = 0; i < thresholds.size(); i++) {
      int time = thresholds.get(i);
      if (correctTimes > thresholds.get(thresholds.size() - 1)) {
        return thresholds.size();
      }
      if (correctTimes < time) {
        return i;
      }
      if (correctTimes == time) {
        return i + 1;
      }
    }
    // Reached only for an empty list, because a count at or below the last threshold returns
    // inside the loop.
    return 0;
  }

  /**
   * No bounds check; an index past rewardList throws.
   */
  public static int getRewardAt(int i){
    return CoinRuleProvider.getCoinRule().idiomConfig.rewardList.get(i);
  }

  public static int getIdiomAllTimesLimit(){
    return CoinRuleProvider.getCoinRule().idiomConfig.allTimesLimit;
  }

  public static int getFreeRemindTimesLeft(){
    int freeTimes = CoinRuleProvider.getCoinRule().idiomConfig.freeRemindTimes;
    int usedTime = PrefsUtils.getInt("current_guess_idiom_free_remind_time", 0);
    int extraTime = PrefsUtils.getInt("extra_remind_time", 0);
    // Extra reminders are added on top of the free count. The result is not clamped, so it goes
    // negative once used exceeds free plus extra.
    return freeTimes - usedTime + extraTime;
  }

  public static void incrementFreeRemindUsed(){
    PrefsUtils.putInt("current_guess_idiom_free_remind_time", PrefsUtils.getInt("current_guess_idiom_free_remind_time", 0) + 1);
  }

  /**
   * Example: with thresholds [5,10,20] and rewards [50,100,200], 12 answers give index 2 and 200.
   * 25 answers give index 3, which falls back to the last reward, 200.
   */
  public static int getNextReward(){
    int index = findCurrentMilestoneIndex();
    List<Integer> rewards = CoinRuleProvider.getCoinRule().idiomConfig.rewardList;
    if (index < rewards.size()) {
      return rewards.get(index);
    }
    return rewards.get(index - 1);
  }

  public static int getTimesToNextMilestone(){
    int correctTimes = PrefsUtils.getInt("idiom_correct_times", 0);
    int milestoneIndex = findCurrentMilestoneIndex();
    List<Integer> thresholds = CoinRuleProvider.getCoinRule().idiomConfig.correctTimeThresholds;
    if (milestoneIndex < thresholds.size()) {
      return thresholds.get(milestoneIndex) - correctTimes;
    }
    // Fixed value returned once every threshold is passed. Example: with [5,10,20] and 7 answers,
    // the result is 10-7=3.
    return 40000;
  }

  /**
   * Gap between the thresholds around the current one. Index 0 uses the first gap, so the list
   * needs at least two entries. Example: with [5,10,20] and 12 answers, the result is 20-10=10.
   */
  public static int getMilestoneStep(){
    int milestoneIndex = findCurrentMilestoneIndex();
    List<Integer> thresholds = CoinRuleProvider.getCoinRule().idiomConfig.correctTimeThresholds;
    if (milestoneIndex == 0) {
      return thresholds.get(1) - thresholds.get(0);
    }
    if (milestoneIndex >= thresholds.size()) {
      return 100000;
    }
    return thresholds.get(milestoneIndex) - thresholds.get(milestoneIndex - 1);
  }

  public static long getTodayEndMillis(){
    Calendar cal = Calendar.getInstance();
    // The default lenient Calendar rolls hour 24 over to the next day's midnight in the local time
    // zone.
    cal.set(Calendar.HOUR_OF_DAY, 24);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }

  public static boolean isInRemindWindow(){
    Date now = ServerTimeSync.getServerDate();
    long endOfDay = getTodayEndMillis();
    long nowMillis = DateUtils.toMillis(now);
    // True from windowMinutes before local midnight up to midnight. Example: a value of 30 gives
    // 23:30 to 23:59:59.999.
    return nowMillis < endOfDay && nowMillis >= endOfDay - getRemindWindowMinutes() * 60000;
  }

  public static int getRemindWindowMinutes(){
    return CoinRuleProvider.getCoinRule().idiomConfig.windowMinutes;
  }

  public static int getRemainingIdiomTimes(){
    int limit = getIdiomAllTimesLimit();
    int used = PrefsUtils.getInt("idiom_all_times", 0);
    int remaining = limit - used;
    if (remaining < 0) {
      return 0;
    }
    return remaining;
  }

  public static int getWatchVideoLimit(){
    return CoinRuleProvider.getCoinRule().idiomConfig.watchVideoLimit;
  }

  public static int getWatchVideoTimesToday(){
    return PrefsUtils.getInt("watch_video_times_every_day", 0);
  }

  /**
   * Points that coincide with a threshold are moved one past it. Example: with a day start of 17
   * and 20 as a threshold, step 3 gives 21 and step 6 gives 23.
   */
  private static List<Integer> buildDayStartMilestones(){
    List<Integer> milestones = new ArrayList<>();
    int dayStart = PrefsUtils.getInt("cur_day_correct_start_time", 0);
    List<Integer> thresholds = CoinRuleProvider.getCoinRule().idiomConfig.correctTimeThresholds;
    for (int step : GuessIdiomRules.timeSteps) {
      int point = step + dayStart;
      if (thresholds.contains(point)) {
        milestones.add(point + 1);
      } else {
        milestones.add(point);
      }
    }
    return milestones;
  }

  public static int getLuckyBagOpenDelta(){
    int openTimes = PrefsUtils.getInt("guess_lucky_bag_open_time", 0);
    int correctTimes = PrefsUtils.getInt("idiom_correct_times", 0);
    Log.d("kkk", openTimes + "  " + correctTimes);
    // Uses the guess-bag limit of 10, which keeps openTimes inside the 10 timeSteps, and applies
    // only after more than 10 correct answers. Example: with milestones [21,23,...], one open and
    // 20 answers, the result is 23-20=3.
    if (openTimes < getLuckyBagOpenLimit(false) && correctTimes > 10) {
      List<Integer> milestones = buildDayStartMilestones();
      return milestones.get(openTimes) - correctTimes;
    }
    return -1;
  }

  public static String getNextLuckyBagAward(boolean isMain){
    String prefKey;
    String awardsStr;
    StringBuffer sb;

    prefKey = isMain ? "cur_day_main_lucky_bag_award" : "cur_day_guess_lucky_bag_award";
    awardsStr = PrefsUtils.getString(prefKey, "");
    if (TextUtils.isEmpty(awardsStr)) {
      List<String> awardList = new ArrayList<>();
      int coin = UserStore.getCoin();
      String[] candidatesMain;
      String[] candidatesGuess;
      // Example: a balance of 450000 picks the mid pools. The tier is fixed when the string is
      // first built and stays until the stored string is cleared.
      if (coin <= 300000) {
        candidatesMain = lowMainAwards;
        candidatesGuess = lowGuessAwards;
      } else if (coin <= 600000) {
        candidatesMain = midMainAwards;
        candidatesGuess = midGuessAwards;
      } else {
        candidatesMain = highMainAwards;
        candidatesGuess = highGuessAwards;
      }
      String[] pick = isMain ? candidatesMain : candidatesGuess;
      for (String item : pick) {
        awardList.add(item);
      }
      Collections.shuffle(awardList);
      sb = new StringBuffer();
      for (int i = 0; i < awardList.size(); i++) {
        sb.append(awardList.get(i));
        if (i < awardList.size() - 1) {
          sb.append(",");
        }
      }
      // The shuffled order is stored, so later calls walk the same sequence instead of
      // reshuffling.
      PrefsUtils.putString(prefKey, sb.toString());
    }
    awardsStr = PrefsUtils.getString(prefKey, "");
    String[] awards = awardsStr.split(",");
    String openTimesKey = isMain ? "main_lucky_bag_open_time" : "guess_lucky_bag_open_time";
    int openIndex = PrefsUtils.getInt(openTimesKey, 0);
    // The open counter must stay below the pool length, 5 or 10; at that length this index throws.
    String selected = awards[openIndex];
    // "PS" is swapped for "REMIND" while more than 30 idiom plays remain.
    if (selected.equals("PS") && getRemainingIdiomTimes() > 30) {
      selected = "REMIND";
    }
    // The counter advances even when the entry was swapped.
    PrefsUtils.putInt(openTimesKey, PrefsUtils.getInt(openTimesKey, 0) + 1);
    return selected;
  }

  public static int getLuckyBagOpenLimit(boolean isMain){
    return isMain ? 5 : 10;
  }
}
