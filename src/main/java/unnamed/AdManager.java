package unnamed;

import drink.water.keep.health.R;

import android.app.Activity;
import android.view.ViewGroup;

import com.tornerel.ads.core.api.ad.BannerAdView;
import com.tornerel.ads.core.api.ad.InterstitialAd;
import com.tornerel.ads.core.api.ad.SplashAd;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedList;
import com.tornerel.ads.core.api.ad.nativead.layout.InteractiveArea;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.listener.FeedAdListener;

import java.util.HashMap;
import java.util.List;

/**
 * The app's entry to the ad SDK for the splash ad, one-off interstitials, the idiom banner and the
 * native layout shared by the feed dialogs.
 */
public final class AdManager {
    private static AdManager instance;
    /**
     * The banner of the idiom screen, made on its resume and destroyed on its stop.
     */
    public BannerAdView bannerAdView;

    public enum AdType {
        FEEDLIST,
        REWARD
    }

    /**
     * Where a feed ad is placed; the label goes into the feed's analytics.
     */
    public enum AdPlacement {
        IDIOM_NEXT_LEVEL("成语下一关"),
        IDIOM_NEXT_QUESTION("成语下一题"),
        IDIOM_PS("成语体力"),
        LUCKY_BOX("幸运宝箱"),
        NATIONAL_DAY("国庆有礼");

        String label;

        AdPlacement(String label) {
            this.label = label;
        }
    }

    /**
     * Where an interstitial is shown; the label is sent as the "scene" analytics value.
     */
    public enum AdScene {
        NATIONAL_DAY("国庆有礼"),
        LUCKY_BAG_INTERSTITIAL("福袋插屏");

        String label;

        AdScene(String label) {
            this.label = label;
        }
    }

    public interface SplashListener {
        void onLoaded();

        void onShown();

        void onClicked();

        void onClosed();

        void onFailed();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    private AdManager() {
    }

    /**
     * Loads the splash ad into container and shows it there. Exactly one of onClosed and onFailed
     * ends it.
     */
    public void loadSplashAd(Activity activity, String adUnitId, ViewGroup container, SplashListener listener) {
        SplashAd splashAd = new SplashAd(activity);
        splashAd.setAdUnitId(adUnitId);
        splashAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onLoaded();
            }

            @Override
            public void onAdShown() {
                listener.onShown();
            }

            @Override
            public void onAdClicked() {
                listener.onClicked();
            }

            @Override
            public void onAdClosed() {
                listener.onClosed();
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                listener.onFailed();
            }
        });
        splashAd.loadAndShow(container);
    }

    /**
     * Starts loading one interstitial and returns its wrapper at once; the caller checks
     * interstitialAd.isReady() before show.
     */
    public InterstitialAdWrapper loadInterstitial(Activity activity, String adUnitId, AdScene scene) {
        InterstitialAdWrapper wrapper = new InterstitialAdWrapper(activity, adUnitId, scene);
        wrapper.interstitialAd.loadAd();
        return wrapper;
    }

    /**
     * The native layout of the idiom and lucky-box feed ads; only its button and picture take
     * clicks.
     */
    public static NativeAdLayout buildGuessIdiomLayout() {
        InteractiveArea interactiveArea = InteractiveArea.Builder().addCallToAction().addMediaViewLayout().build();
        return NativeAdLayout.Builder().setLayoutId(R.layout.ad_native_guess_idiom_layout)
                .setTitleId(R.id.textview_title).setBodyId(R.id.textview_body)
                .setCallToActionId(R.id.button_call_to_action).setIconLayoutId(R.id.layout_icon)
                .setMediaViewLayoutId(R.id.layout_mediaview)
                .setInteractiveArea(interactiveArea).build();
    }

    public static final class InterstitialAdWrapper implements AdListener {
        public InterstitialAd interstitialAd;
        /**
         * Set when the load fails, so callers load a new one.
         */
        public boolean loadFailed;
        /**
         * Runs when the shown ad closes; callers set it right after show().
         */
        public Runnable closeListener;
        private String adUnitId;
        private AdScene scene;

        InterstitialAdWrapper(Activity activity, String adUnitId, AdScene scene) {
            this.adUnitId = adUnitId;
            this.scene = scene;
            this.interstitialAd = new InterstitialAd(activity);
            this.interstitialAd.setAdListener(this);
            this.interstitialAd.setAdUnitId(adUnitId);
        }

        public void show(Activity activity) {
            interstitialAd.show(activity);
        }

        @Override
        public void onAdLoaded() {
            loadFailed = false;
        }

        @Override
        public void onAdShown() {
            HashMap<String, String> eventValues = new HashMap<>();
            eventValues.put("scene", scene.label);
            eventValues.put("unit", adUnitId);
            AnalyticsHub.getInstance().trackEventWithParams("ad_interstitial_show", eventValues);
        }

        @Override
        public void onAdClicked() {
            HashMap<String, String> eventValues = new HashMap<>();
            eventValues.put("scene", scene.label);
            eventValues.put("unit", adUnitId);
            AnalyticsHub.getInstance().trackEventWithParams("ad_interstitial_click", eventValues);
        }

        @Override
        public void onAdClosed() {
            if (closeListener != null) {
                closeListener.run();
            }
        }

        @Override
        public void onAdFailedToLoad(AdError error) {
            loadFailed = true;
        }
    }

    /**
     * One feed list load for a placement; feeds holds the loaded feeds and loadListener hears
     * whether the load filled.
     */
    public static final class FeedAdWrapper implements FeedAdListener {
        public List<Feed> feeds;
        public LoadListener loadListener;
        private AdPlacement placement;
        private String adUnitId;
        private FeedList feedList;

        public interface LoadListener {
            void onLoad(boolean isLoaded);
        }

        public FeedAdWrapper(AdPlacement placement, String adUnitId, byte unused) {
            this.placement = placement;
            this.adUnitId = adUnitId;
        }

        /**
         * Listens to feedList and starts its load.
         */
        public static void attachFeedList(FeedAdWrapper wrapper, FeedList feedList) {
            wrapper.feedList = feedList;
            feedList.setAdListener(wrapper);
            feedList.loadAd();
            AnalyticsHub.getInstance().trackAdEvent("ad_req", AdType.FEEDLIST);
        }

        @Override
        public void onAdLoaded() {
            feeds = feedList.getFeedList();
            if (loadListener != null) {
                loadListener.onLoad(true);
            }
            AnalyticsHub.getInstance().trackAdEvent("ad_loaded", AdType.FEEDLIST);
        }

        @Override
        public void onAdShown(Feed feed) {
            AnalyticsHub.getInstance().trackAdEvent("ad_shown", AdType.FEEDLIST);
        }

        @Override
        public void onAdClicked(Feed feed) {
            AnalyticsHub.getInstance().trackAdEvent("ad_clicked", AdType.FEEDLIST);
        }

        @Override
        public void onAdClosed(Feed feed) {
        }

        @Override
        public void onAdFailedToLoad(AdError error) {
            if (loadListener != null) {
                loadListener.onLoad(false);
            }
            AnalyticsHub.getInstance().trackAdEvent("ad_load_failed", AdType.FEEDLIST);
        }
    }
}
