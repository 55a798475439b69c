/*
 * Keeps one interstitial manager per scene key, holding pools of ready and loading loaders and the
 * loader currently in use. Each InterstitialLoader wraps one InterstitialAd and reports success,
 * failure or a 60-second timeout to its LoadStateListener. On success it runs every queued
 * pending-show callback once. Other classes move loaders between the pools and destroy the active
 * ad on close.
 */
package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.ad.InterstitialAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class InterstitialAdManager {
	public ArrayList<InterstitialLoader> readyLoaders = new ArrayList<>();
	public ArrayList<InterstitialLoader> loadingLoaders = new ArrayList<>();
	public InterstitialLoader activeLoader;
	public String scene;
	/**
	 * Created lazily per scene key and kept for the life of the process.
	 */
	private static HashMap<String, InterstitialAdManager> instances = new HashMap<>();

	private InterstitialAdManager(String scene) {
		this.scene = scene;
	}

	public static InterstitialAdManager getInstance(String scene) {
		InterstitialAdManager manager = instances.get(scene);
		if (manager == null) {
			manager = new InterstitialAdManager(scene);
			instances.put(scene, manager);
		}
		return manager;
	}

	public static final class InterstitialLoader implements AdListener {
		private String adUnitId;
		public InterstitialAd interstitialAd;
		private InterstitialScene sceneInfo;
		/**
		 * Set by the owner before load. LoadStateLogger uses it to move the loader between its
		 * manager's pools.
		 */
		public LoadStateListener loadStateListener;
		public CloseCallback closeCallback;
		private ArrayList<PendingShowCallback> pendingShows = new ArrayList<>();
		/**
		 * Set only by the load timeout. After that, a late load failure is no longer reported,
		 * while a late success still is.
		 */
		private boolean loadFailed = false;

		public InterstitialLoader(Context context, InterstitialScene scene, String adUnitId) {
			this.interstitialAd = new InterstitialAd(context);
			this.interstitialAd.setAdListener(this);
			this.sceneInfo = scene;
			this.adUnitId = adUnitId;
		}

		public final void addPendingShow(PendingShowCallback showCallback) {
			pendingShows.add(showCallback);
		}

		final void removePendingShow(PendingShowCallback showCallback) {
			pendingShows.remove(showCallback);
		}

		/**
		 * The timeout timer starts with every load call, so calling load twice schedules two
		 * checks.
		 */
		public final void load() {
			this.interstitialAd.setAdUnitId(adUnitId);
			this.interstitialAd.loadAd();
			ThreadUtils.runOnMainThreadDelayed(new Runnable() {
				@Override
				public void run() {
					onLoadTimeout();
				}
			}, 60 * 1000);
		}

		private void onLoadTimeout() {
			// Nothing happens if the ad has been destroyed and cleared, or has loaded, by the time
			// the 60 s elapse.
			if (interstitialAd == null || interstitialAd.isReady()) {
				return;
			}
			loadFailed = true;
			if (loadStateListener != null) {
				loadStateListener.onLoadTimeout(this);
			}
		}

		@Override
		public void onAdLoaded() {
			if (loadStateListener != null) {
				loadStateListener.onLoaded(this);
			}
			// Each callback is removed before it runs, so a callback that calls removePendingShow
			// on itself finds nothing left to remove, and the loop still ends.
			while (pendingShows.size() > 0) {
				pendingShows.remove(0).onPendingShow();
			}
		}

		@Override
		public void onAdShown() {
			// Guarded so that a reporting error cannot escape the ad SDK callback.
			try {
				HashMap<String, String> eventValues = new HashMap<>();
				eventValues.put("scene", sceneInfo.label);
				eventValues.put("unit", adUnitId);
				AnalyticsHub.getInstance().trackEventWithParams("ad_interstitial_show", eventValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onAdClicked() {
			try {
				HashMap<String, String> eventValues = new HashMap<>();
				eventValues.put("scene", sceneInfo.label);
				eventValues.put("unit", adUnitId);
				AnalyticsHub.getInstance().trackEventWithParams("ad_interstitial_click", eventValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onAdClosed() {
			if (closeCallback != null) {
				closeCallback.onClosed();
			}
		}

		@Override
		public void onAdFailedToLoad(AdError error) {
			if (loadFailed) {
				return;
			}
			if (loadStateListener != null) {
				loadStateListener.onLoadFailed(this);
			}
		}

		public interface LoadStateListener {
			void onLoaded(InterstitialLoader loader);

			void onLoadFailed(InterstitialLoader loader);

			void onLoadTimeout(InterstitialLoader loader);
		}

		public interface CloseCallback {
			void onClosed();
		}

		public interface PendingShowCallback {
			void onPendingShow();
		}
	}

	public interface ReadyCallback {
	}

	public interface ShowCallback {
	}

	/**
	 * Each label is sent as the scene value of the show and click events.
	 */
	public enum InterstitialScene {
		UnKnown("未知"),
		BackToMain("返回主页面");

		String label;

		InterstitialScene(String label) {
			this.label = label;
		}
	}
}
