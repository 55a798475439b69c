/*
 * Keeps a manager's pools in step with a loader's outcome: success moves it from loading to ready,
 * and failure or timeout only drops it from loading. Each outcome is logged with the manager's
 * scene.
 */
package unnamed;

import android.util.Log;

public final class LoadStateLogger implements InterstitialAdManager.InterstitialLoader.LoadStateListener {
	final InterstitialAdManager.ShowCallback showCallback;
	final InterstitialAdManager manager;

	public LoadStateLogger(InterstitialAdManager manager) {
		this.showCallback = null;
		this.manager = manager;
	}

	@Override
	public void onLoaded(InterstitialAdManager.InterstitialLoader loader) {
		// Removing before adding means a loaded loader is never left in both pools.
		manager.loadingLoaders.remove(loader);
		manager.readyLoaders.add(loader);
		Log.d("InterstitialAdManager",
				("interstitial loading success, put it into ready pool for ") + manager
						.scene);
	}

	@Override
	public void onLoadFailed(InterstitialAdManager.InterstitialLoader loader) {
		manager.loadingLoaders.remove(loader);
		Log.d("InterstitialAdManager",
				("interstitial loading failed, remove it from loading pool for ") +
						manager.scene);
	}

	@Override
	public void onLoadTimeout(InterstitialAdManager.InterstitialLoader loader) {
		manager.loadingLoaders.remove(loader);
		Log.d("InterstitialAdManager",
				("interstitial loading timeout, remove it from loading pool for ") +
						manager.scene);
	}
}
