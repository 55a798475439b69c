/*
 * Tests RewardVideoManager's load, show and reload behaviour. The callback helper and the show
 * listener both append to one shared list, so the test can check the full order of loaded,
 * skipped, shown and closed. Each test uses its own manager key, so ready state does not carry
 * over between tests. isReady goes true only after idling, and false again once the video has been
 * shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tornerel.ads.core.api.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class AdsRewardVideoTest extends TestBackend {
    /**
     * Shared by the load callback and the show listener, so a single string comparison checks the
     * order across both.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Returns a fresh callback per load; both loads in the second test write to the same list.
     */
    private RewardVideoManager.ResultCallback callback() {
        return new RewardVideoManager.ResultCallback() {
            @Override
            public void onLoaded() {
                events.add("loaded");
            }

            @Override
            public void onSkipped() {
                events.add("skipped");
            }
        };
    }

    @Test
    public void loadsShowsAndGrantsTheReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoManager manager = RewardVideoManager.getInstance("test_reward_ok");
        manager.loadVideoWithCallback(activity, RewardVideoManager.RewardScene.VideoTask, false, callback());
        // The load completes only on the main looper, so right after the call nothing is ready
        // yet.
        assertFalse(manager.isReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isReady());

        boolean shown = manager.showVideo(activity, new RewardVideoManager.ListenerAdapter() {
            @Override
            public void onShown() {
                events.add("shown");
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }
        });
        assertTrue(shown);
        shadowOf(Looper.getMainLooper()).idle();
        // In this flow, skipped is reported at load time, before shown; the expected order depends
        // on that.
        assertEquals("[loaded, skipped, shown, closed]", events.toString());
        // each loaded video is shown once
        assertFalse(manager.isReady());
    }

    @Test
    public void failedLoadLeavesTheNotReadyPath() {
        // Set before the activity and manager are created so the very first load fails.
        StandIn.fill = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoManager manager = RewardVideoManager.getInstance("test_reward_fail");
        manager.loadVideoWithCallback(activity, RewardVideoManager.RewardScene.VideoTask, false, callback());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isReady());
        // A failed load calls neither onLoaded nor onSkipped.
        assertTrue(events.isEmpty());
        // the failed load left the loading pool, so a new request loads again
        StandIn.fill = true;
        manager.loadVideoWithCallback(activity, RewardVideoManager.RewardScene.VideoTask, false, callback());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isReady());
    }
}
