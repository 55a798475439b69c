// Stand-in for the in-app feedback SDK's session (SDK not served): it keeps the user id given for
// the feedback and records each open instead of showing the SDK's web screen.
package unnamed;

import android.content.Context;
import android.util.Log;

public final class FeedbackSession {
    public static String userId;
    public static int openCount;
    public static String lastOpenUserId;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void open(Context context) {
        openCount++;
        lastOpenUserId = userId;
        Log.i("FeedbackSession", "open feedback for user " + userId);
    }
}
