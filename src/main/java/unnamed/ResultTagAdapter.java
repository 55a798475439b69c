/*
 * Ignores successful responses. Its callback is final and set to null in the constructor, so the
 * branch in onError never runs and errors are dropped as well.
 */
package unnamed;

public final class ResultTagAdapter
        extends HttpManager.ResponseCallback {
    final ApiClient apiClient;
    final ApiClient.ResultTag callback;

    public ResultTagAdapter(ApiClient client) {
        this.apiClient = client;
        this.callback = null;
    }

    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void onError(Exception ex) {
        if (this.callback != null) {
            ex.getLocalizedMessage();
        }
    }
}
