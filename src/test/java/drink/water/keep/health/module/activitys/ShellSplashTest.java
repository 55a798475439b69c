/*
 * Robolectric tests that drive SplashActivity through its three entry paths and check what it
 * starts and when it finishes. The paths are a launcher start that asks for permissions, a start
 * with permissions already granted but no ad, and a return from the background. Each test goes
 * through launch, which builds the activity and drains the main looper so posted work has run
 * before any assertion. Timing is then advanced with idleFor, and each started activity is read
 * from the shadow queue in order.
 */
package drink.water.keep.health.module.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.tornerel.ads.core.api.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ShellSplashTest extends TestBackend {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the full create, start and resume setup, then idles the main looper so work the
     * activity posts during setup has already run.
     */
    private SplashActivity launch(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void launcherAsksPermissionsThenShowsTheAdThenHome() {
        // Resolving the launcher intent, rather than naming the class, checks that the manifest
        // makes SplashActivity the launch entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = launch(launcher);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Consumes that intent so the later getNextStartedActivity calls see only what the splash
        // itself starts.
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen

        // Refused: the ad still loads into the container, and home opens when it closes.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Idling delivers the ad load that the permission result triggers, so the container can be
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, splash.adContainer.getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Four seconds covers the ad's display time; only after it closes is MainActivity started
        // and the splash finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedAdOpensHomeAfterTheMinimumTime() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With fill off, the ad fails to load, so only the minimum wait decides when home opens.
        StandIn.fill = false;
        SplashActivity splash = launch(new Intent(app, SplashActivity.class));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returnFromBackgroundOnlyFinishes() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The FROM_BACK_TO_FOREGROUND extra marks a return from the background, in which the
        // splash must not open home again.
        Intent intent = new Intent(app, SplashActivity.class).putExtra("FROM_BACK_TO_FOREGROUND", true);
        SplashActivity splash = launch(intent);
        // Even after 4 seconds the splash has only finished; no activity was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
