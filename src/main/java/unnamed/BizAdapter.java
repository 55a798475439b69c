/*
 * Passes an HttpManager WithdrawRecordResponse on to ApiClient.BizCallback. A response that
 * BaseResponse.isSuccess accepts goes whole to onSuccess, any other response goes to onError with
 * its code and message, and transport errors give -1. A null callback drops every result.
 */
package unnamed;

public final class BizAdapter
        extends HttpManager.ResponseCallback<WithdrawRecordResponse> {
    final ApiClient apiClient;
    final ApiClient.BizCallback callback;

    public BizAdapter(ApiClient client, ApiClient.BizCallback cb) {
        this.apiClient = client;
        this.callback = cb;
    }

    @Override
    public void onSuccess(WithdrawRecordResponse response) {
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
