/*
 * Tests for WakeNotificationWork on a freshly initialised WorkManager. One test checks that
 * enqueuing the work twice leaves a single unique work entry. The other runs the worker directly
 * and checks that the notification it posts opens SplashActivity with a source extra.
 */
package drink.water.keep.health.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.UUID;

import backend.TestBackend;
import drink.water.keep.health.module.activitys.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class ShellWakeNotificationTest extends TestBackend {
    private final Application app = RuntimeEnvironment.getApplication();

    /** WorkManager is one per process; give it this test's Application, as a fresh process would. */
    @Before
    public void freshWorkManager() throws Exception {
        // Both static holders must be cleared; if either kept the previous test's instance,
        // WorkManager.initialize would refuse a second initialisation.
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        WorkManager.initialize(app, new Configuration.Builder().build());
    }

    @Test
    public void enqueuedOnceAsUniqueWork() throws Exception {
        // Calling enqueue twice is the point of the test: unique-work naming must collapse the
        // second call into the existing entry.
        WakeNotificationWork.enqueue();
        WakeNotificationWork.enqueue();
        assertEquals(1, WorkManager.getInstance().getWorkInfosForUniqueWork(WakeNotificationWork.WORK_NAME).get().size());
    }

    @Test
    public void workPostsANotificationThatOpensTheSplash() {
        // Builds the parameters by hand with a synchronous executor, so doWork can be called
        // directly and run to completion without scheduling.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        ListenableWorker.Result result = new WakeNotificationWork(app, params).doWork();
        assertEquals(ListenableWorker.Result.success(), result);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the worker's own NOTIFICATION_ID, so the test fails if
        // that ID changes without the post changing with it.
        Notification notification = shadowOf(manager).getNotification(WakeNotificationWork.NOTIFICATION_ID);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        // The intent_from extra lets the splash tell a notification click apart from other starts.
        assertEquals("wake_notification_click", opens.getStringExtra("intent_from"));
    }
}
