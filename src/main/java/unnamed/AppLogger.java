/*
 * Wrappers over android.util.Log that put every message under one tag, so all output can be
 * filtered together.
 */
package unnamed;

import android.util.Log;

/**
 * Log of the embedded reporting SDK (EmbedSDK), tag "EmbedSDK".
 */
public final class AppLogger {
    private static final String TAG = "EmbedSDK";

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    /**
     * Log.e prints the cause's stack trace after the message.
     */
    public static void logErrorWithCause(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
