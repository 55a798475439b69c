package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;

import we.studio.embed.EmbedSDK;

public final class AppManager {
    public static IWXAPI wxApi;
    private static AppManager instance;
    public String channel = "";
    public int versionCode = 1;
    public String versionName = "1.0";
    public Context context;
    public Application application;
    public Listener listener;
    private boolean loggedIn = false;
    private boolean autoLogin = true;
    private boolean cacheEnabled = true;
    private boolean reportEnabled = true;
    public boolean enabled = true;
    private boolean registered = false;
    private boolean initialized = false;
    private boolean debugMode = false;

    private AppManager() {
    }

    /**
     * Created lazily on first call; every later call returns the same instance.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public final void loginVisitor(final LoginCallback callback) {
        final UserInfo user = UserStore.loadUser();
        // A stored user skips the network request entirely, and the callback is never invoked on
        // this path.
        if (user != null) {
            ApiClient.getInstance().userId = user.userId;
            EventTracker.getInstance().trackEvent("ServerLoginSuccess");
            EventTracker.getInstance().trackStringEvent("user_id", user.userId);
            EventTracker.getInstance().trackEvent("w_log_in");
            EmbedSDK.setUserAppId(context, user.userId);
            return;
        }
        final long installedTs = InstallTimeStore.getInstallTime();
        final long nowTs = System.currentTimeMillis();
        // Initial coins accrue at 10000 per day since install, capped by the stored coin count.
        final int daysSinceInstalled = (int) ((nowTs - InstallTimeStore.getInstallTime()) / (1000 * 60 * 60 * 24f) * 10000);
        final int coinSpentInitially = UserStore.getCoin();
        // Floors the reported amount at zero, so a negative elapsed time or coin count sends 0.
        final int initialCoinEnabled = Math.min(daysSinceInstalled, coinSpentInitially) <= 0 ? 0 : Math.min(daysSinceInstalled, coinSpentInitially);
        // Flags a stored coin count larger than the amount accrued since install.
        final boolean isRisky = coinSpentInitially > daysSinceInstalled;
        ApiClient apiClient = ApiClient.getInstance();
        // The callback below reads the field through AppManager.this, not this local copy.
        Context context = this.context;
        ApiClient.LoginCallback loginCallback = new ApiClient.LoginCallback() {
            @Override
            public final void onSuccess(UserInfo param) {
                super.onSuccess(param);
                // A null user ends here without calling either callback method.
                if (param == null) {
                    return;
                }
                UserStore.saveUser(param);
                ApiClient.getInstance().userId = param.userId;
                if (callback != null) {
                    callback.onSuccess();
                }
                EventTracker.getInstance().trackEvent("ServerLoginSuccess");
                EventTracker.getInstance().trackStringEvent("user_id", param.userId);
                EventTracker.getInstance().trackEvent("w_log_in");
                EmbedSDK.setUserAppId(AppManager.this.context, param.userId);
            }

            @Override
            public final void onError(int code, String errorMessage) {
                super.onError(code, errorMessage);
                if (callback != null) {
                    callback.onFailure();
                }
                EventTracker.getInstance().trackStringEvent("ServerLoginFailed", errorMessage);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("installed_ts", String.valueOf(installedTs));
        params.put("initial_coin", String.valueOf(initialCoinEnabled));
        params.put("is_risky", isRisky ? "1" : "0");
        // The request sends this merged map, not params alone.
        HashMap<String, String> mapValue = apiClient.addCommonParams(context, params);
        HttpManager httpManager = HttpManager.getInstance();
        RemoteConfig.getInstance();
        // The host comes from remote config, falling back to the default when unset.
        String urlValue = RemoteConfig.getString("ap_host_url", "https://api.example") + "/app_login/api/v1/register";
        httpManager.request(urlValue, mapValue, new ApiClient.LoginReportCallback(apiClient, loginCallback));
        Log.d("RestManager", "startLoginForVisitor with param: " + mapValue);
    }

    public interface Listener {
    }

    public interface LoginCallback {
        void onSuccess();

        void onFailure();
    }
}
