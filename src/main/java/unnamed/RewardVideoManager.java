/*
 * Keeps per-placement pools of rewarded video ads, loading them ahead of time and showing them on
 * demand. getInstance caches one manager per placement id, and each manager owns a loading pool
 * and a ready pool. A wrapper moves from the first pool to the second when the SDK reports a load.
 * When the remote switch enables backup, loads and shows can fall back to a shared global manager
 * keyed by "invalid". Each wrapper adapts the SDK listener, times out its own load, reports
 * analytics events and forwards show events to the caller, and a shown ad is destroyed when it
 * closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class RewardVideoManager {
    /**
     * Cap on loaded ads kept per manager; with the default 1, a load request is skipped as soon as
     * one ad is waiting in the ready pool.
     */
    public static int maxReadyCount = 1;
    /**
     * Delay in milliseconds after startLoad before the wrapper checks whether the SDK has a ready
     * ad and, if not, treats the load as timed out.
     */
    public static int loadTimeoutMillis = 30000;
    /**
     * Cap on concurrent loads per manager; with the default 1, a second request made while a load
     * runs attaches to that load instead of starting another.
     */
    public static int maxLoadingCount = 1;
    /**
     * Managers keyed by placement id, created lazily by getInstance and never removed.
     */
    private static HashMap<String, RewardVideoManager> instances = new HashMap<>();
    /**
     * Wrapper currently on screen, set when a show starts and cleared after its ad is destroyed on
     * close.
     */
    private RewardVideoWrapper currentAd;
    private String placeId;
    /**
     * Wrappers whose load succeeded, taken for showing from index 0 in insertion order.
     */
    private ArrayList<RewardVideoWrapper> readyPool = new ArrayList<>();
    /**
     * Wrappers still loading; an entry leaves on load, failure or timeout.
     */
    private ArrayList<RewardVideoWrapper> loadingPool = new ArrayList<>();

    /**
     * No-op base so callers override only the show events they care about.
     */
    public static class ListenerAdapter {
        public void onShown() {
        }

        public void onClosed() {
        }
    }

    /**
     * Wraps one SDK rewarded ad and acts as its listener, turning SDK events into the manager's
     * load callback, one-shot ready callbacks and the caller's show callback.
     */
    static final class RewardVideoWrapper implements RewardedVideoAdListener {
        /**
         * Set once the timeout fires without a ready ad, so a later load failure is not reported a
         * second time.
         */
        private boolean loadFailed = false;
        /**
         * One-shot callbacks drained in order when the ad loads.
         */
        private ArrayList<OnReadyCallback> loadCallbacks = new ArrayList<>();
        RewardedVideoAd rewardedAd;
        private RewardScene scene;
        private ShowCallback showCallback;
        private String adUnitId;
        /**
         * Set by the manager before startLoad so that load, failure and timeout move the wrapper
         * between pools.
         */
        LoadCallback listener;

        interface LoadCallback {
            void onLoaded(RewardVideoWrapper wrapper);

            void onFailed(RewardVideoWrapper wrapper);

            void onTimeout(RewardVideoWrapper wrapper);
        }

        interface OnReadyCallback {
            void onReady();
        }

        interface ShowCallback {
            void onShown();

            void onClosed();

            void onClicked();
        }

        /**
         * Registers this wrapper as the SDK listener at construction; the ad unit id is applied
         * only when startLoad runs.
         */
        RewardVideoWrapper(Context context, RewardScene rewardScene, String adId) {
            this.rewardedAd = new RewardedVideoAd(context);
            this.rewardedAd.setAdListener(this);
            this.scene = rewardScene;
            this.adUnitId = adId;
        }

        final void addLoadCallback(OnReadyCallback loadCb) {
            this.loadCallbacks.add(loadCb);
        }

        final void removeLoadCallback(OnReadyCallback listener) {
            this.loadCallbacks.remove(listener);
        }

        /**
         * Starts the SDK load and schedules the timeout check on the main thread; the request is
         * counted in analytics right away.
         */
        final void startLoad() {
            this.rewardedAd.setAdUnitId(this.adUnitId);
            this.rewardedAd.loadAd();
            ThreadUtils.runOnMainThreadDelayed(() -> onLoadTimeout(), RewardVideoManager.loadTimeoutMillis);
            AnalyticsHub.getInstance().trackAdEvent("ad_req", AdManager.AdType.REWARD);
        }

        private void onLoadTimeout() {
            // Nothing to do if the ad was already destroyed after a show or has loaded in time.
            if (this.rewardedAd == null || this.rewardedAd.isReady()) {
                return;
            }
            this.loadFailed = true;
            if (this.listener != null) {
                this.listener.onTimeout(this);
            }
        }

        /**
         * Stores the caller's callback before showing so onAdShown, onAdClicked and onAdClosed can
         * reach it.
         */
        final void show(Activity activity, ShowCallback listener) {
            this.showCallback = listener;
            this.rewardedAd.show(activity);
        }

        @Override
        public final void onRewardFailed() {
        }

        @Override
        public final void onRewarded(RewardedVideoAd.RewardItem item) {
            AnalyticsHub.getInstance().trackAdEvent("ad_rewarded", AdManager.AdType.REWARD);
        }

        @Override
        public final void onVideoStarted() {
        }

        @Override
        public final void onVideoCompleted() {
        }

        @Override
        public final void onAdLoaded() {
            // The manager's listener runs first, moving the wrapper into the ready pool before the
            // ready callbacks are drained.
            if (this.listener != null) {
                this.listener.onLoaded(this);
            }
            // Each entry is removed before it is called, so the list empties and every ready
            // callback fires once, even one that also calls removeLoadCallback.
            while (this.loadCallbacks.size() > 0) {
                this.loadCallbacks.remove(0).onReady();
            }
            AnalyticsHub.getInstance().trackAdEvent("ad_loaded", AdManager.AdType.REWARD);
        }

        @Override
        public final void onAdShown() {
            if (this.showCallback != null) {
                this.showCallback.onShown();
            }
            AnalyticsHub.getInstance().trackAdEvent("ad_shown", AdManager.AdType.REWARD);
        }

        @Override
        public final void onAdClicked() {
            if (this.showCallback != null) {
                this.showCallback.onClicked();
            }
            AnalyticsHub.getInstance().trackAdEvent("ad_clicked", AdManager.AdType.REWARD);
        }

        @Override
        public final void onAdClosed() {
            if (this.showCallback != null) {
                this.showCallback.onClosed();
            }
            // Pending click state is cleared on every close, whether or not a show callback was
            // set.
            SmartAdState.clearPendingClick();
        }

        @Override
        public final void onAdFailedToLoad(AdError adError) {
            // A load that already timed out has been taken out of the loading pool, so the failure
            // is dropped.
            if (this.loadFailed) {
                return;
            }
            if (this.listener != null) {
                this.listener.onFailed(this);
            }
            // Errors thrown while reporting to analytics are swallowed so they cannot break the
            // failure path.
            try {
                AnalyticsHub analyticsHub = AnalyticsHub.getInstance();
                adError.getMessage();
                analyticsHub.trackAdEvent("ad_load_failed", AdManager.AdType.REWARD);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Where a reward video was requested; each constant carries a display label, and GLOBAL marks
     * loads for the shared backup manager, which skips the backup branch.
     */
    public enum RewardScene {
        UnKnown("未知"),
        VideoTask("看视频任务"),
        LuckyCard("刮刮卡"),
        CheckIn("签到"),
        StepExchange("计步兑换"),
        Drink("喝水打卡"),
        TimedRedpack("定时红包"),
        LuckyTurntable("幸运转盘"),
        NewbieRedpack("新人红包"),
        NATIONAL_DAY("国庆有礼第二弹活动"),
        GLOBAL("全局备份"),
        LuckyCardDouble("刮刮卡翻倍"),
        GameRedpack("游戏红包翻倍"),
        IdiomsGift("成语礼物"),
        DAILY_LIMIT_WATCH_TASK("每日限量看视频任务");
        
        String label;

        private RewardScene(String label) {
            this.label = label;
        }
    }

    /**
     * Outcome of a load request: onLoaded when this request's ad finished loading, onSkipped when
     * no new ad is needed or a ready ad already covers the request.
     */
    public interface ResultCallback {
        void onLoaded();

        void onSkipped();
    }

    /**
     * Returns the cached manager for placeId, creating and storing one on first use; the id
     * becomes the ad unit id of every wrapper it loads.
     */
    public static RewardVideoManager getInstance(String placeId) {
        RewardVideoManager instance = instances.get(placeId);
        if (instance != null) {
            return instance;
        }
        instance = new RewardVideoManager(placeId);
        instances.put(placeId, instance);
        return instance;
    }

    private RewardVideoManager(String placeId) {
        this.placeId = placeId;
    }

    public final void loadVideo(Context context, RewardScene scene) {
        // Uses the remote backup switch to decide whether the global manager is also asked to
        // load.
        loadVideoWithCallback(context, scene, isGlobalBackupEnabled(), null);
    }

    /**
     * Loads without backup so the global manager never recurses into itself.
     */
    private void loadVideoNoGlobal(Context context, RewardScene scene) {
        loadVideoWithCallback(context, scene, false, null);
    }

    /**
     * Skips when the ready pool is full; otherwise it may check the global manager, then either
     * joins a running load or starts a new wrapper. For example, with both caps at 1, an empty
     * ready pool and one load in flight, the call attaches a ready callback to that load and
     * returns without a new request.
     */
    public final void loadVideoWithCallback(Context context, RewardScene scene, boolean backup, ResultCallback callback) {
        if (this.readyPool.size() >= maxReadyCount) {
            if (callback != null) {
                callback.onSkipped();
                return;
            }
            return;
        }
        boolean loadedFromGlobal = false;
        // With backup on, a ready global ad answers the caller at once; otherwise the global
        // manager is told to load its own ad. The local load still goes ahead in both cases.
        if (backup && scene != RewardScene.GLOBAL) {
            RewardVideoManager globalInstance = getInstance("invalid");
            if (globalInstance.isReady()) {
                loadedFromGlobal = true;
                Log.d("RewardVideoManager", "loaded by global");
                if (callback != null) {
                    callback.onSkipped();
                }
            } else {
                globalInstance.loadVideoNoGlobal(context, RewardScene.GLOBAL);
            }
        }
        if (this.loadingPool.size() >= maxLoadingCount) {
            // When the global ad has already answered the caller, no extra callback is attached to
            // the running load.
            if (!loadedFromGlobal) {
                RewardVideoWrapper existing = this.loadingPool.get(0);
                existing.addLoadCallback(new RewardVideoWrapper.OnReadyCallback() {
                    @Override
                    public final void onReady() {
                        existing.removeLoadCallback(this);
                        if (callback != null) {
                            callback.onSkipped();
                        }
                    }
                });
                return;
            }
            return;
        }
        // The wrapper enters the loading pool before startLoad, so the listener's remove calls
        // find it there.
        RewardVideoWrapper wrapper = new RewardVideoWrapper(context, scene, this.placeId);
        this.loadingPool.add(wrapper);
        wrapper.listener = new RewardVideoWrapper.LoadCallback() {
            @Override
            public final void onLoaded(RewardVideoWrapper ad) {
                RewardVideoManager.this.loadingPool.remove(ad);
                RewardVideoManager.this.readyPool.add(ad);
                if (callback != null) {
                    callback.onLoaded();
                }
                Log.d("RewardVideoManager", "Video loading success, put it into ready pool for " + RewardVideoManager.this.placeId);
            }

            @Override
            public final void onFailed(RewardVideoWrapper ad) {
                RewardVideoManager.this.loadingPool.remove(ad);
                Log.d("RewardVideoManager", "Video loading failed, remove it from loading pool for " + RewardVideoManager.this.placeId);
            }

            @Override
            public final void onTimeout(RewardVideoWrapper ad) {
                RewardVideoManager.this.loadingPool.remove(ad);
                Log.d("RewardVideoManager", "Video loading timeout, remove it from loading pool for " + RewardVideoManager.this.placeId);
            }
        };
        wrapper.startLoad();
        // The ready callback reports onSkipped once the ad loads, unless the global ad has already
        // answered the caller.
        if (!loadedFromGlobal) {
            wrapper.addLoadCallback(new RewardVideoWrapper.OnReadyCallback() {
                @Override
                public final void onReady() {
                    wrapper.removeLoadCallback(this);
                    if (callback != null) {
                        callback.onSkipped();
                    }
                }
            });
        }
    }

    /**
     * Returns true when a show was started, either by this manager or by the global one.
     */
    public final boolean showVideo(Activity activity, ListenerAdapter callback) {
        return showVideoInternal(activity, isGlobalBackupEnabled(), callback);
    }

    /**
     * Takes the oldest ready wrapper and shows it. With an empty pool and backup on, the global
     * manager shows its ad instead, or, if it has none, a global load starts and the call returns
     * false.
     */
    private boolean showVideoInternal(Activity activity, boolean backup, ListenerAdapter callback) {
        if (this.readyPool.size() <= 0) {
            Log.d("RewardVideoManager", "Try display video, no ready video found... for " + this.placeId);
            if (backup) {
                RewardVideoManager globalInstance = getInstance("invalid");
                if (globalInstance.isReady()) {
                    Log.d("RewardVideoManager", "shown by global");
                    // Shown without backup so the global manager cannot fall back to itself; after
                    // close it reloads to refill the global pool.
                    globalInstance.showVideoInternal(activity, false, new ListenerAdapter() {
                        @Override
                        public final void onShown() {
                            if (callback != null) {
                                callback.onShown();
                            }
                        }

                        @Override
                        public final void onClosed() {
                            if (callback != null) {
                                callback.onClosed();
                            }
                            globalInstance.loadVideo(AppManager.getInstance().context, RewardScene.GLOBAL);
                        }
                    });
                    return true;
                }
                globalInstance.loadVideoNoGlobal(AppManager.getInstance().context, RewardScene.GLOBAL);
            }
            return false;
        }
        // The wrapper leaves the pool before the readiness check, so an ad the SDK no longer
        // reports as ready is dropped rather than retried.
        RewardVideoWrapper wrapper = this.readyPool.remove(0);
        if (wrapper.rewardedAd.isReady()) {
            this.currentAd = wrapper;
            // Records in shared state which ad unit is on screen; the click and close handlers
            // clear pending click state.
            SmartAdState.pendingAdUnit = wrapper.adUnitId;
            wrapper.show(activity, new RewardVideoWrapper.ShowCallback() {
                @Override
                public final void onShown() {
                    if (callback != null) {
                        callback.onShown();
                    }
                }

                @Override
                public final void onClosed() {
                    if (callback != null) {
                        callback.onClosed();
                    }
                    // Destroys the shown SDK ad and nulls the reference, which also makes a
                    // timeout check still pending return early.
                    if (RewardVideoManager.this.currentAd != null) {
                        RewardVideoWrapper wrapper = RewardVideoManager.this.currentAd;
                        if (wrapper.rewardedAd != null) {
                            wrapper.rewardedAd.destroy();
                            wrapper.rewardedAd = null;
                        }
                        RewardVideoManager.this.currentAd = null;
                    }
                }

                @Override
                public final void onClicked() {
                    SmartAdState.clearPendingClick();
                }
            });
            Log.d("RewardVideoManager", "Try display video, find ready video... for " + this.placeId);
            return true;
        }
        Log.d("RewardVideoManager", "Try display video, no ready video found... for " + this.placeId);
        return false;
    }

    /**
     * Checks only the first ready wrapper, the one showVideoInternal would take next.
     */
    public final boolean isReady() {
        if (this.readyPool.size() <= 0) {
            return false;
        }
        return this.readyPool.get(0).rewardedAd.isReady();
    }

    /**
     * Backup is on only when the remote value equals "1"; "1" is also passed as the fallback
     * value.
     */
    public static boolean isGlobalBackupEnabled() {
        return "1".equals(RemoteConfig.getInstance().getConfig("reward_video_global_backup_enabled", "1"));
    }
}
