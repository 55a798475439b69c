package unnamed;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds WeChat to the user: after start() it waits for the auth code that the WeChat callback
 * screen posts as a TextWrapper on EventBus, sends it to the bind endpoint, saves the returned user
 * and reports the outcome to the LoginCallback.
 */
public final class WxLoginHelper {
    private final Activity activity;
    private final String type;
    private LoginCallback loginCallback;

    public WxLoginHelper(Activity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    public void start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /** One code per start: the helper stops listening when it arrives. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXLoginCodeRetrieved(TextWrapper textWrapper) {
        EventBus.getDefault().unregister(this);
        // An empty code means the user refused the authorization.
        if (StringUtils.isEmpty(textWrapper.text)) {
            if (loginCallback != null) {
                loginCallback.onDenied("未授权");
            }
            return;
        }
        ApiClient.getInstance().bindWechat(activity, AppManager.WX_APP_ID, textWrapper.text, new ApiClient.BindCallback() {
            @Override
            public void onSuccess(User user) {
                super.onSuccess(user);
                AnalyticsHub.getInstance().trackStringEvent("user_bind_wechat_succ", type);
                UserStore.saveUser(user);
                if (loginCallback != null) {
                    loginCallback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                if (loginCallback == null) {
                    return;
                }
                // Codes -19 and -18 get their own messages; -1 is a transport error; any other
                // server code rejects the code itself.
                if (code == -19) {
                    loginCallback.onFailed("绑定失败, 此设备已经绑定了其他微信, 请使用正确的微信账号进行绑定");
                } else if (code == -18) {
                    loginCallback.onFailed("绑定失败, 此微信已经绑定了其他设备");
                } else if (code == -1) {
                    loginCallback.onFailed("微信绑定失败:" + error);
                } else {
                    loginCallback.onCodeInvalid("授权失败: " + error);
                }
            }
        });
    }

    public interface LoginCallback {
        void onCodeInvalid(String message);

        void onFailed(String message);

        void onSuccess();

        void onDenied(String message);
    }
}
