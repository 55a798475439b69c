package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of fl_ad_pf_v2's rate_for_net rules: the chance, in percent, for one network type.
 */
public class RateRule {
    @SerializedName("rate")
    public int rate;

    public int getRate() {
        return rate;
    }
}
