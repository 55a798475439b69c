/*
 * Passes an HttpManager CoinResponse on to ApiClient.InfoCallback. A response that
 * BaseResponse.isSuccess accepts goes whole to onSuccess, any other response goes to onError with
 * its code and message, and transport errors give -1. A null callback drops every result.
 */
package unnamed;

public final class InfoAdapter
        extends HttpManager.ResponseCallback<CoinResponse> {
    final ApiClient apiClient;
    final ApiClient.InfoCallback callback;

    public InfoAdapter(ApiClient client, ApiClient.InfoCallback cb) {
        this.apiClient = client;
        this.callback = cb;
    }

    @Override
    public void onSuccess(CoinResponse response) {
        if (this.callback != null) {
            if (BaseResponse.isSuccess(response)) {
                this.callback.onSuccess(response);
            } else {
                this.callback.onError(BaseResponse.getCode(response), BaseResponse.getMessage(response));
            }
        }
    }

    @Override
    public void onError(Exception ex) {
        if (this.callback != null) {
            this.callback.onError(-1, ex.getLocalizedMessage());
        }
    }
}
