package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server's clock: syncServerTime reads the HTTP Date header of a request to the backend host
 * (remote setting ap_host_url) and keeps the offset to the device clock; getServerDate is the
 * device time corrected by that offset (the device time until a sync succeeded).
 */
public final class ServerTimeSync {
    /** Largest difference between device and server time that still counts as agreeing. */
    private static final long MAX_SKEW_MS = 5 * 60 * 1000L;
    private static volatile long offsetMs = 0;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Date getServerDate() {
        return new Date(System.currentTimeMillis() + offsetMs);
    }

    /** The server time as "yyyy-MM-dd HH:mm:ss". */
    public static String getServerDateString() {
        return DateUtils.formatDateTime(getServerDate().getTime());
    }

    /**
     * On the main thread: onComplete when the device time agrees with the server's,
     * onResult(true) when it does not, onResult(false) when the server cannot be reached.
     */
    public static void syncServerTime(Context context, final TimeSyncListener listener) {
        Request request = new Request.Builder()
                .url(RemoteConfig.getConfig("ap_host_url", "https://api.example") + "/")
                .build();
        HttpClientHolder.SingletonHolder.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, false, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Date serverDate = response.headers().getDate("Date");
                response.close();
                if (serverDate == null) {
                    deliver(listener, false, false);
                    return;
                }
                long deviceNow = System.currentTimeMillis();
                offsetMs = serverDate.getTime() - deviceNow;
                deliver(listener, true, Math.abs(offsetMs) <= MAX_SKEW_MS);
            }
        });
    }

    private static void deliver(final TimeSyncListener listener, final boolean networkAvailable, final boolean timeOk) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (timeOk) {
                    listener.onComplete();
                } else {
                    listener.onResult(networkAvailable);
                }
            }
        });
    }
}
