package unnamed;

import java.util.List;

public class ItemsConfig {
  @asi(a="items")
  public List<ConfigItem> items;

  /**
   * rate and rateForNet are separate fields; nothing here derives one from the other.
   */
  public static final class ConfigItem {
    @asi(a="effect_ad_type")
    public String effectAdType;
    @asi(a="rate")
    public int rate;
    @asi(a="rate_for_net")
    public arx rateForNet;
    @asi(a="unit")
    public String unit;
  }
}
