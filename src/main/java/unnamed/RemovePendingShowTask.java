/*
 * A pending-show callback that removes itself from the loader's queue when the load completes and
 * does nothing else.
 */
package unnamed;

public final class RemovePendingShowTask implements InterstitialAdManager.InterstitialLoader.PendingShowCallback {
	final InterstitialAdManager.ShowCallback showCallback;
	final InterstitialAdManager manager;
	final InterstitialAdManager.InterstitialLoader loader;

	public RemovePendingShowTask(InterstitialAdManager manager, InterstitialAdManager.InterstitialLoader loader) {
		this.showCallback = null;
		this.manager = manager;
		this.loader = loader;
	}

	@Override
	public void onPendingShow() {
		loader.removePendingShow(this);
	}
}
