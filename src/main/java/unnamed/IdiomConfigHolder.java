/*
 * Gson model for the idiom rules under the key "ic". GuessIdiomRules reads the thresholds, the
 * matching reward list, the play and video limits, the free reminder count and the window minutes.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdiomConfigHolder {
  @SerializedName("ic")
  public IdiomConfig idiomConfig;

  public final class IdiomConfig {
    @SerializedName("aps")
    public int allTimesLimit;
    @SerializedName("cl")
    public List<Integer> correctTimeThresholds;
    @SerializedName("frt")
    public int freeRemindTimes;
    @SerializedName("la")
    public List<Integer> rewardList;
    @SerializedName("psi")
    public int windowMinutes;
    @SerializedName("wvt")
    public int watchVideoLimit;
  }
}
