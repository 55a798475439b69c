/*
 * Holds process-wide app state as a lazily created single instance and runs start-up. init stores
 * the Application as context and reads the channel. It then registers the WeChat API and a
 * receiver that registers it again, and starts the SDKs. It also adds a foreground listener that
 * reports activity and shows the splash again on return, and finally logs in a visitor.
 * loginVisitor either reuses a saved user or posts the install time, a coin figure and a risk flag
 * to the register endpoint. On success it saves the user and sets the user id on ApiClient,
 * analytics and EmbedSDK. init must run before loginVisitor, since the login reads context.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.appsflyer.AppsFlyerLib;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import drink.water.keep.health.module.activitys.SplashActivity;

import java.util.HashMap;

import we.studio.embed.EmbedSDK;

public final class AppManager {
    /** The WeChat app id, registered here and sent with every bind. */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Shared with WxRegisterReceiver, which registers the app again through it; null until init
     * runs.
     */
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
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Start-up, run once from the Application's onCreate: the app context and version, the WeChat
     * API, the SDKs, the foreground tracker, the first-launch records, WorkManager, then the visitor
     * login.
     */
    public final void init(final Application app) {
        context = app;
        application = app;
        ChannelConfig.init(app);
        channel = ChannelConfig.channel;
        // These fixed values replace the field defaults of 1 and "1.0".
        versionCode = 10008;
        versionName = "1.0.8";
        wxApi = WXAPIFactory.createWXAPI(app, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        // Whenever WeChat broadcasts its refresh action, the receiver registers the app id again
        // on wxApi.
        app.registerReceiver(new WxRegisterReceiver(this), new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
        EmbedSDK.getInstance().init(app);
        UmengAnalytics.init(app);
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, app);
        AppsFlyerLib.getInstance().startTracking(app);
        Bugly.init(app, "YOUR_BUGLY_APP_ID", false);
        ActiveReporter.init(app);
        LifecycleRegistrar.register(app);
        // The tracker is one per process; a second init in the same process (the Application made
        // again, as tests do) keeps the first listener.
        if (!initialized) ForegroundTracker.getInstance().addListener(new AppStateListener() {
            private boolean started = false;

            @Override
            public void onPaused(Activity activity) {
            }

            @Override
            public void onResumed(Activity activity) {
            }

            @Override
            public void onBackground() {
                ActiveReporter.onBackground();
            }

            @Override
            public void onForeground() {
                ActiveReporter.onForeground();
                // The first start is the launch itself; a later one is a return from the
                // background, which shows the splash again.
                if (started) {
                    SplashActivity.start(context);
                }
                started = true;
            }
        });
        AppUtils.recordFirstLaunch(app);
        AppUtils.reportDay1Retention(app);
        try {
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException e) {
            // Already initialised in this process: the first instance stays.
            Log.w("AppManager", "WorkManager already initialized", e);
        }
        // Set only after the listener is added, so a second init in the same process skips the if
        // above.
        initialized = true;
        // Runs last because loginVisitor reads context, which is set at the top of init; the null
        // callback means no caller is told the outcome.
        loginVisitor(null);
    }

    /**
     * Logs in as a visitor. A user already stored is reused with no request and without calling
     * the callback. Otherwise a register request is posted, and the callback hears success or
     * failure.
     */
    public final void loginVisitor(final LoginCallback callback) {
        final User user = UserStore.loadUser();
        if (user != null) {
            ApiClient.getInstance().userId = user.userId;
            AnalyticsHub.getInstance().trackEvent("ServerLoginSuccess");
            AnalyticsHub.getInstance().trackStringEvent("user_id", user.userId);
            AnalyticsHub.getInstance().trackEvent("w_log_in");
            EmbedSDK.setUserAppId(context, user.userId);
            return;
        }
        final long installedTs = InstallTimeUtil.getFirstInstallTime();
        final long nowTs = System.currentTimeMillis();
        // Initial coins accrue at 10000 per day since install, capped by the stored coin count.
        final int accruedCoins = (int) ((nowTs - InstallTimeUtil.getFirstInstallTime()) / (1000 * 60 * 60 * 24f) * 10000);
        final int storedCoins = UserStore.getCoin();
        // Takes the smaller of the two, floored at zero: accrued 25000 and stored 30000 give
        // 25000, and a negative stored count gives 0.
        final int initialCoinEnabled = Math.min(accruedCoins, storedCoins) <= 0 ? 0 : Math.min(accruedCoins, storedCoins);
        // True when the stored count exceeds what could have accrued, as with 30000 stored against
        // 25000.
        final boolean isRisky = storedCoins > accruedCoins;
        ApiClient apiClient = ApiClient.getInstance();
        Context context = this.context;
        ApiClient.LoginCallback loginCallback = new ApiClient.LoginCallback() {
            @Override
            public final void onSuccess(User param) {
                super.onSuccess(param);
                // A null user stops here, so nothing is saved and the caller's callback gets
                // neither outcome.
                if (param == null) {
                    return;
                }
                // Saved so the next loginVisitor finds it and skips the request.
                UserStore.saveUser(param);
                ApiClient.getInstance().userId = param.userId;
                if (callback != null) {
                    callback.onSuccess();
                }
                AnalyticsHub.getInstance().trackEvent("ServerLoginSuccess");
                AnalyticsHub.getInstance().trackStringEvent("user_id", param.userId);
                AnalyticsHub.getInstance().trackEvent("w_log_in");
                EmbedSDK.setUserAppId(AppManager.this.context, param.userId);
            }

            @Override
            public final void onError(int code, String errorMessage) {
                super.onError(code, errorMessage);
                if (callback != null) {
                    callback.onFailure();
                }
                AnalyticsHub.getInstance().trackStringEvent("ServerLoginFailed", errorMessage);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("installed_ts", String.valueOf(installedTs));
        params.put("initial_coin", String.valueOf(initialCoinEnabled));
        params.put("is_risky", isRisky ? "1" : "0");
        HashMap<String, String> mapValue = apiClient.addCommonParams(context, params);
        HttpManager httpManager = HttpManager.getInstance();
        RemoteConfig.getInstance();
        // The host comes from remote config under ap_host_url, with a default used when it is
        // unset.
        String urlValue = RemoteConfig.getConfig("ap_host_url", "https://api.example") + "/app_login/api/v1/register";
        // The response is handled by LoginReportCallback, which is given the client and the login
        // callback built above.
        httpManager.request(urlValue, mapValue, new LoginReportCallback(apiClient, loginCallback));
        Log.d("RestManager", "startLoginForVisitor with param: " + mapValue);
    }

    public interface Listener {
    }

    public interface LoginCallback {
        void onSuccess();

        void onFailure();
    }
}
