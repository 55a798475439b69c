package unnamed;

/**
 * Opens the feedback SDK's screen, with the user id attached when one is given first.
 */
public final class FeedbackHelper {

    public static void openFeedback(String userId) {
        FeedbackSession.setUserId(userId);
    }

    public static void openFeedback() {
        FeedbackSession.open(AppManager.getInstance().context);
    }
}
