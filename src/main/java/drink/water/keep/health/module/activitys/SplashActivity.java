/*
 * Launch screen that shows a splash ad, then either opens MainActivity or, when reopened through
 * start, just finishes. initData logs a show event and requests phone-state and storage
 * permissions if either is missing. The ad loads at once when both are held, and otherwise only
 * when the permission result arrives, whatever the user chose. The ad listener decides when to
 * leave: a close leaves at once while the screen is in front, a click or a close while paused is
 * stored in pendingAction for the next onResume, and a failure leaves after a short minimum delay.
 */
package drink.water.keep.health.module.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdIdProvider;
import unnamed.AdManager;
import unnamed.AnalyticsManager;
import unnamed.AppUtils;
import unnamed.PermissionUtils;
import unnamed.ThreadUtils;

public class SplashActivity extends BaseActivity {

    /**
     * The request code checked in onRequestPermissionsResult.
     */
    private static final int RC_PHONE_PERMISSION = 1024;

    @BindView(R.id.splash_ad_container)
    RelativeLayout adContainer;

    @BindView(R.id.img_splash)
    ImageView imgSplash;

    /**
     * Set in onPause and cleared in onResume, so ad callbacks can tell whether the screen is
     * visible.
     */
    private boolean inBackground = false;
    /**
     * Navigation postponed until the next onResume; it runs once and is then cleared.
     */
    private Runnable pendingAction;

    private boolean isFirstLaunch;
    /**
     * True when opened through start; the splash then only finishes instead of launching
     * MainActivity.
     */
    private boolean fromBackToForeground = false;

    @Override
    public final int getLayoutId() {
        return R.layout.splashactivity_layout;
    }

    /**
     * NEW_TASK lets a caller that is not an activity start this screen, and the extra selects the
     * finish-only exit.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, SplashActivity.class);
        intent.putExtra("FROM_BACK_TO_FOREGROUND", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        inBackground = false;
        // Runs navigation stored by onClicked, or by onClosed while the screen was paused.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        inBackground = true;
    }

    @Override
    public final void initData() {

        AnalyticsManager.getInstance(this).trackEvent("OpenScreenShow");

        boolean hasPermission;
        List<String> permissions = new ArrayList<>();
        if (!PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Example: storage granted but phone state missing gives one entry, so only that
        // permission is requested and the ad waits for the result callback.
        if (permissions.size() == 0) {
            hasPermission = true;
        } else {
            hasPermission = false;
            String[] perms = new String[permissions.size()];
            permissions.toArray(perms);
            ActivityCompat.requestPermissions(this, perms, RC_PHONE_PERMISSION);
        }

        if (hasPermission) {
            loadSplashAd(false);
        }
    }


    @Override
    public final void initListener() {
        syncTimeEnabled = false;
        // When the launch-source extra is present, it is logged as both the event name and its
        // value.
        if (getIntent() != null && getIntent().hasExtra("intent_from")) {
            String intentFrom = getIntent().getStringExtra("intent_from");
            AnalyticsManager.getInstance(this).trackEventWithValue(intentFrom, intentFrom);
        }
    }

    @Override
    public final void initView() {
        Intent intent = getIntent();
        if (getIntent() == null) {
            return;
        }
        // The extra defaults to false, so a normal launch goes on to MainActivity.
        fromBackToForeground = intent.getBooleanExtra("FROM_BACK_TO_FOREGROUND", false);
    }


    private void loadSplashAd(final boolean hasPermission) {
        // Load start time; onFailed compares against it to enforce a minimum time on screen.
        final long before = System.currentTimeMillis();
        AdManager.getInstance().loadSplashAd(this, AdIdProvider.getAppId(), adContainer, new AdManager.SplashListener() {
            @Override
            public void onLoaded() {
                // Hiding the static splash image uncovers the ad container once the ad is ready.
                imgSplash.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onShown() {
                AnalyticsManager.getInstance(SplashActivity.this).trackEvent("ad_splash_show");
            }

            private void proceedFromClick(boolean hasPermission) {
                isFirstLaunch = AppUtils.getBoolean(SplashActivity.this, "is_first", true);
                if (!fromBackToForeground) {
                    MainActivity.start(SplashActivity.this);
                }
                finish();
            }

            @Override
            public void onClicked() {
                // A click does not leave right away; navigation waits for onResume, when the user
                // returns to this screen.
                pendingAction = () -> proceedFromClick(hasPermission);
            }

            private void proceedFromClose(boolean hasPermission) {
                isFirstLaunch = AppUtils.getBoolean(SplashActivity.this, "is_first", true);
                if (!fromBackToForeground) {
                    MainActivity.start(SplashActivity.this);
                }
                finish();
            }

            @Override
            public void onClosed() {
                pendingAction = () -> {
                    proceedFromClose(hasPermission);
                };
                // A close while the screen is in front navigates now; otherwise onResume runs the
                // stored action.
                if (!inBackground) {
                    pendingAction.run();
                    pendingAction = null;
                }
            }

            @Override
            public void onFailed() {
                long diff = System.currentTimeMillis() - before;
                int minDuration = 1000;
                // Example: a failure after 300 ms gets a delay of 1000 ms, not the 700 ms left, so
                // the splash stays about 1.3 s. A failure after 1500 ms leaves at once.
                int delay = diff < minDuration ? minDuration : 0;
                ThreadUtils.runOnMainThreadDelayed(() -> proceedFromFailure(hasPermission), delay);
            }

            private void proceedFromFailure(boolean hasPermission) {
                isFirstLaunch = AppUtils.getBoolean(SplashActivity.this, "is_first", true);
                if (!fromBackToForeground) {
                    MainActivity.start(SplashActivity.this);
                }
                finish();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The ad loads for this request code whether or not anything was granted.
        if (requestCode == RC_PHONE_PERMISSION) {
            loadSplashAd(true);
            // Only with phone-state permission is AppsFlyer told to collect the IMEI and Android
            // ID and to report a session.
            if(PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)){
                AppsFlyerLib.getInstance().setCollectIMEI(true);
                AppsFlyerLib.getInstance().setCollectAndroidID(true);
                AppsFlyerLib.getInstance().reportTrackSession(getApplicationContext());

            }
        }
    }

}
