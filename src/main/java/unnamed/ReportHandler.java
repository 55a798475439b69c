package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.Map;

public class ReportHandler extends Handler {
    Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            instance.sendEmptyMessage(1);
            ReportHandler handler = instance;
            SdkConfig.getFixedTimeout();
            handler.postDelayed(this, 600000L);
        }
    };
    Runnable batchTask = new Runnable() {
        @Override
        public void run() {
            ReportHandler.instance.sendEmptyMessage(2);
        }
    };
    public Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            ReportHandler.instance.sendEmptyMessage(3);
        }
    };

    public static ReportHandler instance;
    public SoftReference<Context> contextRef;

    private ReportHandler(Context context) {
        contextRef = new SoftReference<>(context);
    }

    public static synchronized ReportHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportHandler.class) {
                if (instance == null) {
                    instance = new ReportHandler(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        Context context = contextRef.get();
        switch (msg.what) {
        case 1:
            if (context != null) {
                handleElapsed(SdkConfig.getFixedTimeout());
            }
            break;
        case 2:
            if (context != null) {
                EventReporter.reportTimingAlt(context, SdkConfig.readPrimaryTimeout());
            }
            break;
        case 3:
            if (context != null) {
                EventReporter.reportTiming(context, SdkConfig.readSecondaryTimeout());
            }
            break;

        default:
            break;
        }
        super.handleMessage(msg);
    }

    public final void scheduleSession(Map<String, String> dataMap) {
        AppLogger.verbose(StringResolver.resolve(""));
        long now = System.currentTimeMillis();
        instance.postDelayed(flushTask, SdkConfig.readSecondaryTimeout() * 1000L);
        PrefsStore.put(StringResolver.resolve(""),String.valueOf(now));
        for (String key : dataMap.keySet()) {
            PrefsStore.put(StringResolver.resolve("") + key,dataMap.get(key));
        }
    }
    public final void scheduleRecurring(Map<String, String> dataMap) {
        AppLogger.verbose(StringResolver.resolve(""));
        long now = System.currentTimeMillis();
        instance.postDelayed(batchTask, SdkConfig.readPrimaryTimeout() * 1000L);
        PrefsStore.put(StringResolver.resolve(""),String.valueOf(now));
        for (String key : dataMap.keySet()) {
            PrefsStore.put(StringResolver.resolve("") + key,dataMap.get(key));
        }
    }

    final void handleElapsed(long elapsed) {
        if (elapsed > 1) {
            EventReporter.getInstance();
            EventReporter.sendEvent(contextRef.get(), String.valueOf(elapsed));
        }
        if (instance != null) {
            instance.removeCallbacks(heartbeatTask);
        }
    }

}
