package unnamed;

/**
 * Reports success for any 2xx response without reading it or checking its code; transport
 * errors and other HTTP statuses pass -1.
 */
public final class EmptyAdapter
        extends HttpManager.ResponseCallback {
    final ApiClient apiClient;
    final ApiClient.EmptyCallback callback;

    public EmptyAdapter(ApiClient client, ApiClient.EmptyCallback cb) {
        this.apiClient = client;
        this.callback = cb;
    }

    @Override
    public void onSuccess(Object o) {
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onError(Exception ex) {
        if (this.callback != null) {
            this.callback.onError(-1, ex.getLocalizedMessage());
        }
    }
}
