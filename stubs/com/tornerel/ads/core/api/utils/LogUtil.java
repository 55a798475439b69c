// Stand-in for the com.tornerel.ads SDK log helper (SDK not served): logs to android.util.Log.
package com.tornerel.ads.core.api.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
