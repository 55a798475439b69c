/*
 * Gson model of a list of configured items. Each item carries an ad type string, an integer rate,
 * a unit string and a nested RateForNet value.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemsConfig {
  @SerializedName("items")
  public List<ConfigItem> items;

  public static final class ConfigItem {
    @SerializedName("effect_ad_type")
    public String effectAdType;
    @SerializedName("rate")
    public int rate;
    @SerializedName("rate_for_net")
    public RateForNet rateForNet;
    @SerializedName("unit")
    public String unit;
  }
}
