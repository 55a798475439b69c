/*
 * Passes an HttpManager UserResponse on to ApiClient.ResponseCallback. If BaseResponse.isSuccess
 * accepts the response, response.data goes to onSuccess; otherwise its code and message go to
 * onError, and transport errors give -1. Nothing happens when callback is null.
 */
package unnamed;

public final class ResponseAdapter
        extends HttpManager.ResponseCallback<UserResponse> {
    final ApiClient apiClient;
    final ApiClient.ResponseCallback callback;

    public ResponseAdapter(ApiClient client, ApiClient.ResponseCallback cb) {
        this.apiClient = client;
        this.callback = cb;
    }

    @Override
    public void onSuccess(UserResponse response) {
        if (this.callback != null) {
            if (BaseResponse.isSuccess(response)) {
                this.callback.onSuccess(response.data);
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
