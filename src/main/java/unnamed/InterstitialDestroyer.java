/*
 * When the ad closes, destroys the manager's active interstitial and clears the loader's
 * reference, so a pending timeout check returns early. It then clears the active loader slot.
 */
package unnamed;

public final class InterstitialDestroyer implements InterstitialAdManager.InterstitialLoader.CloseCallback {
	final InterstitialAdManager.ReadyCallback readyCallback;
	final InterstitialAdManager manager;

	public InterstitialDestroyer(InterstitialAdManager manager) {
		this.readyCallback = null;
		this.manager = manager;
	}

	@Override
	public void onClosed() {
		if (manager.activeLoader != null) {
			InterstitialAdManager.InterstitialLoader loader = manager.activeLoader;
			if (loader.interstitialAd != null) {
				loader.interstitialAd.destroy();
				loader.interstitialAd = null;
			}
			manager.activeLoader = null;
		}
	}
}
