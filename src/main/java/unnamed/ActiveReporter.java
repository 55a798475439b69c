/*
 * Sends a single report to a content provider at a fixed URI once the app has spent a total of 30
 * seconds in the foreground, then saves a flag in SharedPreferences so it is never scheduled
 * again. init must run first; until it does, onForeground and onBackground return at once.
 * onForeground posts a timer on the main-thread handler for whatever remains of the 30 seconds.
 * onBackground cancels that timer and adds the time just spent to a running total. The running
 * total is kept only in static fields, so it starts again at zero in each new process.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

/**
 * 向 wf 的 InstallAppsProvider 上报 active：前台累计停留 30 秒后发送一次，发送后不再上报。
 */
public final class ActiveReporter {
    private static Context appContext;
    /**
     * Bound to the main looper, so the report runs on the main thread, and both removeCallbacks
     * and postDelayed act on the same queue.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void init(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Inserts a row with id 2, this package name and the current time, then sets sp_active_sent so
     * both lifecycle methods stop scheduling; if the insert throws, the flag stays false and the
     * next onForeground posts it again.
     */
    private static Runnable activeRunnable = new Runnable(){

        @Override
        public void run() {
            if (appContext != null) {
                try {
                    Uri uri = Uri.parse("content://com.profit.cyriria.InstallAppsProvider/app_try");
                    ContentValues values = new ContentValues();
                    values.put("_id", 2);
                    values.put("package_name", appContext.getPackageName());
                    values.put("install_time", System.currentTimeMillis());
                    appContext.getContentResolver().insert(uri,values);
                    AppUtils.putBoolean(appContext, "sp_active_sent", true);
                    Log.i("dw_act", "send active to wf, success");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("dw_act", "send active to wf, failed");
                }
            }
        }
    };

    /**
     * The start time is -1 until the first onForeground call; the accumulated total counts
     * foreground milliseconds in this process and only grows.
     */
    private static long foregroundStartTime,
            accumulatedForegroundTime;

    static {
        foregroundStartTime = -1;
        accumulatedForegroundTime = 0;
    }

    /**
     * 每次entry foreground时被调用
     */
    public static void onForeground() {
        if (appContext == null || handler == null) {
            return;
        }
        // 注册active定时器
        foregroundStartTime = System.currentTimeMillis();
        Log.i("dw_act", "start: " + foregroundStartTime);
        // The start time above is recorded even when the report was already sent; only the
        // scheduling is skipped.
        boolean hasSent = AppUtils.getBoolean(appContext, "sp_active_sent", false);
        if (hasSent) {
            return;
        }
        // With 12,000 ms already accumulated the delay is 18,000 ms; once the total reaches or
        // passes 30,000 the delay clamps to 0 and the report posts at once.
        long intervalTime = 30000;  //单位毫秒，30秒。
        intervalTime -= accumulatedForegroundTime;
        if (intervalTime < 0) {
            intervalTime = 0;
        }
        // Removing first keeps a single pending post if onForeground is called twice without an
        // onBackground in between.
        handler.removeCallbacks(activeRunnable);
        handler.postDelayed(activeRunnable, intervalTime);
        Log.i("dw_act", "entry foreground, active after: " + intervalTime);
    }

    /**
     * 每次exit foreground时被调用
     */
    public static void onBackground() {
        if (appContext == null || handler == null) {
            return;
        }
        boolean hasSent = AppUtils.getBoolean(appContext, "sp_active_sent", false);
        if (hasSent) {
            return;
        }
        // 注销定时器
        long current = System.currentTimeMillis();
        // Adds only the latest stretch: a start at 1,000 and an exit at 11,000 adds 10,000 ms.
        long foregroundTime = current - foregroundStartTime;
        accumulatedForegroundTime += foregroundTime;
        // Cancelling here means the report can fire only while in the foreground; the next
        // onForeground reposts it with the reduced delay.
        handler.removeCallbacks(activeRunnable);
        Log.i("dw_act", "exit foreground, last active: " + accumulatedForegroundTime);
    }


}
