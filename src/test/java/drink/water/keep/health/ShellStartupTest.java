package drink.water.keep.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import backend.TestBackend;
import drink.water.keep.health.module.activitys.AccountActivity;
import drink.water.keep.health.module.activitys.SplashActivity;
import unnamed.ActivityStack;
import unnamed.ApiClient;
import unnamed.AppManager;
import unnamed.AppUtils;
import unnamed.ForegroundTracker;
import unnamed.HttpClientHolder;
import unnamed.UserStore;

@RunWith(RobolectricTestRunner.class)
public class ShellStartupTest extends TestBackend {

    @Test
    public void manifestApplicationRunsTheStartUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the Application class named in the manifest, so this holds only while
        // the manifest names WaterApplication.
        assertTrue(app instanceof WaterApplication);
        AppManager manager = AppManager.getInstance();
        assertSame(app, manager.context);
        assertSame(app, manager.application);
        // The channel reader finds no packed channel, so the default applies.
        assertEquals("bytedance", manager.channel);
        // These values come from the build's version settings, so the asserts must follow any
        // version change.
        assertEquals(10008, manager.versionCode);
        assertEquals("1.0.8", manager.versionName);
        assertNotNull(AppManager.wxApi);
        assertTrue(AppUtils.getFirstLaunchTime(app) > 0);
        assertNotNull(WorkManager.getInstance());
        // A fresh install registers a visitor with the backend and keeps it.
        TestBackend.awaitLogin();
        assertNotNull(UserStore.loadUser().userId);
        // The stored user id and the id the API client uses must be the same value.
        assertEquals(UserStore.loadUser().userId, ApiClient.getInstance().userId);
    }

    @Test
    public void returnToTheForegroundShowsTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // The tracker is one per process: forget the screens earlier tests left started.
        ReflectionHelpers.setField(ForegroundTracker.getInstance(), "activityCount", 0);
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        // Twice, as the first foreground of the process is the launch itself.
        for (int i = 0; i < 2; i++) {
            screen.pause().stop();
            // Two seconds of virtual time are idled while stopped, so work posted with a delay up
            // to that long runs before the restart.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            screen.start().resume();
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("FROM_BACK_TO_FOREGROUND", false));
    }

    /** A time check that fails after the screen saved its state shows no dialog; at destroy the screen leaves the stack. */
    @Test
    public void aStoppedScreenShowsNoTimeDialogAndLeavesTheStackAtDestroy() throws IOException {
        String backend = TestBackend.useLocalBackend();
        ActivityController<AccountActivity> screen;
        // A free loopback port whose listener never accepts keeps setup's time check pending.
        // saveInstanceState before stop sets up the state-saved case, in which committing a dialog
        // fragment is not allowed.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            TestBackend.useRemoteConfig("ap_host_url", "http://127.0.0.1:" + silent.getLocalPort());
            screen = Robolectric.buildActivity(AccountActivity.class).setup().pause().saveInstanceState(new Bundle()).stop();
        } finally {
            // The backend host is restored in finally whether or not setup threw.
            TestBackend.useRemoteConfig("ap_host_url", backend);
        }
        // The screen joined the stack at creation and is still there while stopped.
        assertTrue(ActivityStack.activities.contains(screen.get()));
        idleUntil(() -> HttpClientHolder.SingletonHolder.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        idleUntil(() -> true);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("sync_time_dialog"));
        // Only destroy removes it from the stack; stopping did not.
        screen.destroy();
        assertFalse(ActivityStack.activities.contains(screen.get()));
    }
}
