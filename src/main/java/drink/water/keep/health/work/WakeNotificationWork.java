/*
 * Each run makes sure the channel exists, builds a tap intent for the splash screen and posts the
 * reminder. It then reports success. The schedule comes only from the static enqueue, and
 * WorkManager runs doWork on its own background thread.
 */
package drink.water.keep.health.work;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import drink.water.keep.health.R;
import drink.water.keep.health.module.activitys.SplashActivity;

/**
 * Periodic reminder: posts a notification whose tap opens SplashActivity with the extra
 * intent_from, which the splash tracks. Enqueued as unique work, so repeated enqueue calls keep the
 * one schedule.
 */
public class WakeNotificationWork extends Worker {
    /**
     * The key that enqueueUniquePeriodicWork matches on. Another name would create a second,
     * independent schedule.
     */
    public static final String WORK_NAME = "wake_notification";
    public static final String CHANNEL_ID = "wake_notification";
    /**
     * A fixed id, so each run replaces an earlier reminder that is still showing instead of
     * stacking a new one.
     */
    public static final int NOTIFICATION_ID = 1001;

    public WakeNotificationWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * With KEEP, a call made while this work is already scheduled discards the new request.
     * Calling this at every start does not reset the six-hour timer.
     */
    public static void enqueue() {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(
                WakeNotificationWork.class, 6, TimeUnit.HOURS).build();
        WorkManager.getInstance().enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one with an existing id again does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.wake_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("intent_from", "wake_notification_click");
        // Required to start an activity from a non-activity context such as this worker.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across runs and
        // refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_setting_logo)
                .setContentTitle(context.getString(R.string.wake_notification_title))
                .setContentText(context.getString(R.string.wake_notification_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
        // Success every time, so WorkManager never retries a run; the next one comes with the next
        // period.
        return Result.success();
    }
}
