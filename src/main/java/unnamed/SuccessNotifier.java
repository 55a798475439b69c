/*
 * Runs on the main thread after the downloaded audio has been handed to the player: it records an
 * AudioPlaySuccess event and, if the owner has a callback, reports an empty success result.
 */
package unnamed;

final class SuccessNotifier implements Runnable {

    final DownloadTask task;

    @Override
    public final void run() {
        final JsResult result = new JsResult();
        EventTracker.track("AudioPlaySuccess", null);
        if (task.owner.callback != null) {
            task.owner.callback.success(result);
        }
    }

    SuccessNotifier(final DownloadTask task) {
        this.task = task;
    }

}
