package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tornerel.ads.core.api.StandIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class AdsInterstitialTest {

    @BeforeClass
    public static void backend() {
        TestBackend.useLocalBackend();
    }

    @After
    public void fill() {
        StandIn.fill = true;
    }

    /** The steps MainActivity takes on its interstitial event and on the next resume. */
    @Test
    public void loadsShowsAndIsDestroyedOnClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager manager = InterstitialAdManager.getInstance("test_interstitial");
        InterstitialAdManager.InterstitialLoader loader = new InterstitialAdManager.InterstitialLoader(activity,
                InterstitialAdManager.InterstitialScene.BackToMain, manager.scene);
        manager.loadingLoaders.add(loader);
        loader.loadStateListener = new LoadStateLogger(manager);
        loader.load();
        loader.addPendingShow(new RemovePendingShowTask(manager, loader));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.loadingLoaders.isEmpty());
        assertEquals(1, manager.readyLoaders.size());

        InterstitialAdManager.InterstitialLoader ready = manager.readyLoaders.remove(0);
        assertTrue(ready.interstitialAd.isReady());
        manager.activeLoader = ready;
        ready.closeCallback = new InterstitialDestroyer(manager);
        ready.interstitialAd.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.activeLoader);
        assertNull(ready.interstitialAd);
    }

    @Test
    public void wrapperMarksAFailedLoadAndRunsItsCloseListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandIn.fill = false;
        AdManager.InterstitialAdWrapper failed = AdManager.getInstance().loadInterstitial(activity, "test_wrapper",
                AdManager.AdScene.NATIONAL_DAY);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed.loadFailed);
        assertFalse(failed.interstitialAd.isReady());

        StandIn.fill = true;
        AdManager.InterstitialAdWrapper wrapper = AdManager.getInstance().loadInterstitial(activity, "test_wrapper",
                AdManager.AdScene.NATIONAL_DAY);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wrapper.interstitialAd.isReady());
        boolean[] closed = {false};
        wrapper.show(activity);
        wrapper.closeListener = () -> closed[0] = true;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
        assertFalse(wrapper.loadFailed);
    }
}
