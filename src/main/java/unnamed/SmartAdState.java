package unnamed;

/**
 * The ad unit of the rewarded video on screen, until it is clicked or closed.
 */
public final class SmartAdState {
    public static String pendingAdUnit;

    public static void clearPendingClick() {
        pendingAdUnit = null;
    }
}
