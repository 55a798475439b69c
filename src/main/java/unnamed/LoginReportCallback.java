/*
 * Handles a UserResponse from HttpManager by first sending an api_login_report analytics event
 * with the user, device, code and message. It then passes the result on to
 * ApiClient.LoginCallback: on a success code response.data goes to onSuccess, and otherwise the
 * code and message go to onError.
 */
package unnamed;

import java.util.HashMap;

public final class LoginReportCallback
        extends HttpManager.ResponseCallback<UserResponse> {
    final ApiClient apiClient;
    final ApiClient.LoginCallback callback;

    public LoginReportCallback(ApiClient client, ApiClient.LoginCallback loginCallback) {
        this.apiClient = client;
        this.callback = loginCallback;
    }

    @Override
    public void onSuccess(UserResponse response) {
        if (this.callback != null) {
            // Reporting runs in its own try, so a failure such as a null response.data is only
            // printed and the callback below still runs. No event is sent when callback is null.
            try {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("source", response.data.userId);
                hashMap.put("user", response.data.userId);
                hashMap.put("device", response.data.deviceId);
                hashMap.put("code", response.code + "");
                // Concatenating with "" records a null message as the text "null" instead of
                // storing a null map value.
                hashMap.put("msg", response.message + "");
                AnalyticsHub.getInstance().trackEventWithParams("api_login_report", hashMap);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (BaseResponse.isSuccess(response)) {
                this.callback.onSuccess(response.data);
            } else {
                this.callback.onError(BaseResponse.getCode(response), BaseResponse.getMessage(response));
            }
        }
    }

    @Override
    public void onError(Exception ex) {
        // Transport failures are reported with code -1 even when no callback is set.
        try {
            HashMap<String, String> hashMap =
                    new HashMap<String, String>();
            hashMap.put("code", "-1");
            hashMap.put("error", ex.getMessage());
            AnalyticsHub.getInstance().trackEventWithParams("api_login_report", hashMap);
        } catch (Exception reportError) {
            reportError.printStackTrace();
        }
        if (this.callback != null) {
            this.callback.onError(-1, ex.getLocalizedMessage());
        }
    }
}
