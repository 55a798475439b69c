package unnamed;

import java.util.List;

public class IdiomConfigHolder {
  @asi(a="ic")
  public IdiomConfig idiomConfig;

  /**
   * GuessIdiomRules indexes rewardList with positions in correctTimeThresholds. windowMinutes
   * counts back from midnight.
   */
  public final class IdiomConfig {
    @asi(a="aps")
    public int allTimesLimit;
    @asi(a="cl")
    public List<Integer> correctTimeThresholds;
    @asi(a="frt")
    public int freeRemindTimes;
    @asi(a="la")
    public List<Integer> rewardList;
    @asi(a="psi")
    public int windowMinutes;
    @asi(a="wvt")
    public int watchVideoLimit;
  }
}
