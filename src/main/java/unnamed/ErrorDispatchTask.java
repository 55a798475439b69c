package unnamed;

import java.io.IOException;

/**
 * Runs on the main looper and hands the network failure or HTTP error status to onError.
 */
final class ErrorDispatchTask implements Runnable {
	final HttpManager.ResponseCallback callback;
	final IOException exception;

	ErrorDispatchTask(HttpManager.ResponseCallback callback, IOException exception) {
		this.callback = callback;
		this.exception = exception;
	}

	@Override
	public final void run() {
		callback.onError(exception);
	}
}
