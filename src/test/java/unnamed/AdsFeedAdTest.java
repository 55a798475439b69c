/*
 * Tests FeedAdManager's request, show and click flow inside a real view container, and how it
 * reuses a holder after a load. The first test records ready and dismissed events in order in a
 * shared list. Ready must come after the main looper is idled, one ad view must land in the
 * container, and only the call-to-action click may end in dismissal. The second test checks that a
 * load returning no feed does not leave its holder cached for the next request.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import drink.water.keep.health.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class AdsFeedAdTest extends TestBackend {

    @Test
    public void feedGoesIntoItsContainerAndItsClickReachesTheDismissListener() {
        List<String> events = new ArrayList<>();
        // A bare Activity with a FrameLayout as its content gives the ad a container that is
        // attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        FeedAdManager manager = FeedAdManager.getInstance("test_feed");
        manager.requestAd(activity, container, AdManager.AdPlacement.IDIOM_NEXT_LEVEL, new FeedAdManager.AdReadyListener() {
            @Override
            public void onReady() {
                events.add("ready");
            }
        }, AdManager.buildGuessIdiomLayout());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ready]", events.toString());

        // showAd returns true only when a loaded ad was available to place; here it adds exactly
        // one child view to the container.
        assertTrue(manager.showAd(container, new FeedAdManager.AdDismissListener() {
            @Override
            public void onDismissed() {
                events.add("dismissed");
            }
        }));
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        // only the call-to-action button and the picture take clicks
        container.findViewById(R.id.textview_title).performClick();
        container.findViewById(R.id.button_call_to_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ready, dismissed]", events.toString());
    }

    @Test
    public void loadThatBringsNoFeedLetsTheNextRequestLoadAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedAdManager manager = FeedAdManager.getInstance("test_feed_empty");
        // Each placement key is separate, so a distinct manager name keeps this test's holders
        // apart from the first test's.
        FeedAdManager.FeedAdHolder holder = manager.obtainAd(activity, 0, AdManager.AdPlacement.IDIOM_NEXT_LEVEL, null, AdManager.buildGuessIdiomLayout());
        // the SDK reports a load with an empty feed list (the stand-in's own fill has not run yet)
        holder.onAdLoaded();
        // A different holder shows that the empty load cleared the cached one, so a new request
        // loads again instead of reusing a holder that has no ad.
        assertNotSame(holder, manager.obtainAd(activity, 0, AdManager.AdPlacement.IDIOM_NEXT_LEVEL, null, AdManager.buildGuessIdiomLayout()));
    }
}
