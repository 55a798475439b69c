package unnamed;

/**
 * Report keys for the ad tracker's numeric codes: lookupKey for an ad type, lookupAltKey for a
 * network id. No names table is kept, so a code is reported as itself.
 */
public final class ConfigKeys {
    public static String lookupKey(String adType) {
        return adType;
    }

    public static String lookupAltKey(String networkId) {
        return networkId;
    }
}
