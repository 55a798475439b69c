package unnamed;

import java.util.HashMap;

/**
 * Reports coins the user gained, with the label of their source.
 */
public final class CoinTracker {

    public static void trackCoinGain(int amount, String label) {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", label);
        params.put("amount", String.valueOf(amount));
        AnalyticsHub.getInstance().trackEventWithParams("coin_gain", params);
    }
}
