/*
 * Callback for error-log requests: it closes the body of each response and logs a failed request
 * together with its throwable.
 */
package unnamed;

final class ErrorLogCallback implements ResponseCallback {
    @Override
    public final void onSuccess(HttpResponse response) {
        response.body.close();
    }

    @Override
    public final void onFailure(Throwable e) {
        Logger.log("LogService send error log request encounter error", e);
    }
}
