package unnamed;

import java.util.Map;

/**
 * Per-network ad rates of one fl_ad_pf_v2 item, keyed "net_" + network type.
 */
public class RateForNet {
    public Map<String, RateRule> rules;
}
