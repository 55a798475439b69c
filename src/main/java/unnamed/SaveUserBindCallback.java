/*
 * Bind callback that, on success, runs the base handling, saves the returned User through
 * UserStore and passes it on to the wrapped callback; on error it runs the base handling and
 * forwards the code and message as a failure.
 */
package unnamed;

final class SaveUserBindCallback extends ApiClient.BindCallback {
    final AdCallbackHolder.AdCallback adCallback;
    final Callback<User> callback;
    final boolean enabled;

    SaveUserBindCallback(AdCallbackHolder.AdCallback adCallback, Callback<User> callback) {
        this.adCallback = adCallback;
        this.enabled = true;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(User bindResponseResult) {
        super.onSuccess(bindResponseResult);
        UserStore.saveUser(bindResponseResult);
        this.callback.onSuccess(bindResponseResult);
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        this.callback.onFailure(errorCode, errorMessage);
    }
}
