/*
 * Tests AdManager.loadSplashAd against a container, recording each listener callback in order in a
 * shared list. A filled load reports loaded then shown and puts one view in the container. A click
 * on that view and the end of SplashAd.SHOW_MILLIS then add clicked and closed and empty the
 * container. With StandIn.fill off, the listener gets only failed, even after the full show time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tornerel.ads.core.api.StandIn;
import com.tornerel.ads.core.api.ad.SplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class AdsSplashTest extends TestBackend {
    /**
     * Each listener method appends its own name, so one string comparison checks both which
     * callbacks ran and in what order.
     */
    private final List<String> events = new ArrayList<>();

    private AdManager.SplashListener listener() {
        return new AdManager.SplashListener() {
            @Override
            public void onLoaded() {
                events.add("loaded");
            }

            @Override
            public void onShown() {
                events.add("shown");
            }

            @Override
            public void onClicked() {
                events.add("clicked");
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }
        };
    }

    @Test
    public void splashIsShownInItsContainerThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdManager.getInstance().loadSplashAd(activity, AdIdProvider.getAppId(), container, listener());
        shadowOf(Looper.getMainLooper()).idle();
        // Loading and showing both happen on the first idle; no delay is needed before the ad is
        // visible.
        assertEquals("[loaded, shown]", events.toString());
        assertEquals(1, container.getChildCount());
        // Clicking the one child, the ad view, produces the clicked event.
        container.getChildAt(0).performClick();
        // Advancing by exactly SHOW_MILLIS is enough to reach the timed close, which removes the
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAd.SHOW_MILLIS));
        assertEquals("[loaded, shown, clicked, closed]", events.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void failedSplashReportsOnlyFailed() {
        StandIn.fill = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().loadSplashAd(activity, AdIdProvider.getAppId(), new FrameLayout(activity), listener());
        // The full show time is waited out as well, to prove no timed close follows the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAd.SHOW_MILLIS));
        assertEquals("[failed]", events.toString());
    }
}
