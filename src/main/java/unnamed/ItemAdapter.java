/*
 * Passes an HttpManager ClaimCoinResponse on to ApiClient.ItemCallback. A response that
 * BaseResponse.isSuccess accepts goes whole to onSuccess, any other response goes to onError with
 * its code and message, and transport errors give -1. A null callback drops every result.
 */
package unnamed;

public final class ItemAdapter
        extends HttpManager.ResponseCallback<ClaimCoinResponse> {
    final ApiClient apiClient;
    final ApiClient.ItemCallback callback;

    public ItemAdapter(ApiClient client, ApiClient.ItemCallback cb) {
        this.apiClient = client;
        this.callback = cb;
    }

    @Override
    public void onSuccess(ClaimCoinResponse response) {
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
