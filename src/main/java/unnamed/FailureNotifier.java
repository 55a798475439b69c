/*
 * Runs on the main thread after a failed audio download: it records an AudioPlayFailed event and,
 * if the owner has a callback, reports an empty error result.
 */
package unnamed;

final class FailureNotifier implements Runnable {

    final DownloadTask task;

    @Override
    public final void run() {
        final JsResult result = new JsResult();
        EventTracker.track("AudioPlayFailed", null);
        if (task.owner.callback != null) {
            task.owner.callback.error(result);
        }
    }

    FailureNotifier(final DownloadTask task) {
        this.task = task;
    }

}
