package unnamed;

/**
 * Switches and time windows (in seconds) of the embedded reporting SDK (EmbedSDK).
 */
public final class SdkConfig {
    public static boolean debugEnabled;
    public static boolean networkCheckEnabled;
    public static boolean verboseEnabled;
    public static boolean strictMode;
    public static boolean trialMode;

    /** Window after an ad click in which the return is reported. */
    private static long primaryTimeout = 60;
    /** Window after an ad is shown in which a click is timed. */
    private static long secondaryTimeout = 30;
    /** Heartbeat period. */
    private static long fixedTimeout = 600;

    public static long readPrimaryTimeout() {
        return primaryTimeout;
    }

    public static long readSecondaryTimeout() {
        return secondaryTimeout;
    }

    public static long getFixedTimeout() {
        return fixedTimeout;
    }
}
