/*
 * A main-thread task that passes the parsed response to onSuccess, including null after a parse
 * failure.
 */
package unnamed;

final class SuccessDispatchTask implements Runnable {
	final HttpManager.ResponseCallback callback;
	final Object result;

	SuccessDispatchTask(HttpManager.ResponseCallback callback, Object result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public final void run() {
		callback.onSuccess(result);
	}
}
