/*
 * Tests the interstitial flow through two paths: the pool-based InterstitialAdManager driven by
 * MainActivity, and the single-shot wrapper from AdManager. In the first test, an
 * InterstitialAdShowEvent on the EventBus causes one load into the ready pool, and the next resume
 * shows it. Closing it must then leave both pools and the active slot empty. The second test
 * toggles StandIn.fill to check that a failed load is marked and that a successful show ends in
 * the close listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tornerel.ads.core.api.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.TestBackend;
import drink.water.keep.health.module.activitys.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsInterstitialTest extends TestBackend {

    /** MainActivity loads one on the interstitial event and shows it on its next resume. */
    @Test
    public void loadsShowsAndIsDestroyedOnClose() {
        // MainActivity needs a logged-in user before it starts.
        TestBackend.awaitLogin();
        // Both flags are set before the activity is built, since MainActivity reads them during
        // setup.
        PrefsUtils.putBoolean("sp_is_agree_privacy", true);
        PrefsUtils.putBoolean("novice_gift_dialog_showed", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new InterstitialAdShowEvent());
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAdManager manager = InterstitialAdManager.getInstance(AdIdProvider.getInterstitialAdId());
        // After idling, the one load has finished and moved from the loading pool to the ready
        // pool.
        assertTrue(manager.loadingLoaders.isEmpty());
        assertEquals(1, manager.readyLoaders.size());
        InterstitialAdManager.InterstitialLoader loader = manager.readyLoaders.get(0);
        assertTrue(loader.interstitialAd.isReady());

        // The ad is shown on the next resume; idling then runs the show and the close.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.readyLoaders.isEmpty());
        assertNull(manager.activeLoader);
        // The loader drops its ad reference on close, so a shown interstitial cannot be shown
        // again.
        assertNull(loader.interstitialAd);
    }

    @Test
    public void wrapperMarksAFailedLoadAndRunsItsCloseListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandIn.fill = false;
        AdManager.InterstitialAdWrapper failed = AdManager.getInstance().loadInterstitial(activity, "test_wrapper",
                AdManager.AdScene.NATIONAL_DAY);
        shadowOf(Looper.getMainLooper()).idle();
        // The failed wrapper is still returned rather than null, with loadFailed set and an ad
        // that is not ready.
        assertTrue(failed.loadFailed);
        assertFalse(failed.interstitialAd.isReady());

        StandIn.fill = true;
        AdManager.InterstitialAdWrapper wrapper = AdManager.getInstance().loadInterstitial(activity, "test_wrapper",
                AdManager.AdScene.NATIONAL_DAY);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wrapper.interstitialAd.isReady());
        boolean[] closed = {false};
        wrapper.show(activity);
        // The listener is set after show but before idling; this still works because the close
        // only arrives when the main looper runs.
        wrapper.closeListener = () -> closed[0] = true;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
        assertFalse(wrapper.loadFailed);
    }
}
