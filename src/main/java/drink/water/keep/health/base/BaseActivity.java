/*
 * Base screen that fixes the startup order for its subclasses. It applies the default locale and a
 * transparent status bar, calls initView, sets and binds the layout from getLayoutId, pushes the
 * activity onto the shared ActivityStack, then calls initData and initListener. On each resume it
 * may ask ServerTimeSync for the server time and show or update a SyncTimeDialogFragment from the
 * main thread. The stateSaved flag, set when instance state is saved and cleared on start and
 * resume, keeps that dialog from being shown after state saving.
 */
package drink.water.keep.health.base;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.talrarel.earnmoney.view.SyncTimeDialogFragment;

import java.util.Locale;
import java.util.Stack;

import unnamed.ActivityRegistry;
import unnamed.ActivityStack;
import unnamed.AdCallbackHolder;
import unnamed.TimeSyncListener;
import unnamed.AnalyticsManager;
import unnamed.LoadingDialogManager;
import unnamed.ServerTimeSync;

public abstract class BaseActivity extends AppCompatActivity implements AdCallbackHolder.AdCallback {
  private String tag = BaseActivity.class.getSimpleName();
  private boolean resumable = true;
  /**
   * True from onSaveInstanceState until the next onStart or onResume. While it is set the sync
   * dialog is not shown, because showing a fragment after state is saved throws
   * IllegalStateException.
   */
  private boolean stateSaved = false;
  Handler mainHandler;
  /**
   * Read on every onResume, so turning it off before resume skips the server time check for that
   * resume.
   */
  public boolean syncTimeEnabled = true;
  SyncTimeDialogFragment syncTimeDialog;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both sync callbacks post their work through this handler, so the dialog is touched on the
    // main thread whichever thread ServerTimeSync calls back on.
    mainHandler = new Handler(Looper.getMainLooper());
    Resources resources = getApplicationContext()
        .getResources();
    Configuration configuration = resources.getConfiguration();
    // Writes the device default locale into the application-wide resources, so strings resolved
    // afterwards follow it.
    configuration.locale = Locale.getDefault();
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // From M on, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is added to the two flags used on Lollipop.
      int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
          ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
          : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      getWindow().getDecorView().setSystemUiVisibility(flags);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    // initView runs before setContentView and ButterKnife.bind, so bound view fields are still
    // null inside it. initData and initListener run after binding.
    initView();
    setContentView(getLayoutId());
    ButterKnife.bind(this);
    // The shared stack is created lazily. Every created activity is pushed onto it, including
    // recreated ones, and taken off again at destroy.
    if (ActivityStack.instance == null) {
      ActivityStack.instance = new ActivityStack();
    }
    if (ActivityStack.activities == null) {
      ActivityStack.activities = new Stack<>();
    }
    ActivityStack.activities.add(this);
    initData();
    initListener();
    // One dialog instance is made per activity instance and reused on every resume.
    if (syncTimeDialog == null) {
      syncTimeDialog = new SyncTimeDialogFragment();
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    stateSaved = false;
    AnalyticsManager.onResume(this);
    if (syncTimeEnabled) {
      ServerTimeSync.syncServerTime(this, new TimeSyncListener() {
        @Override
        public void onResult(final boolean netWorkAvailable) {
          if (mainHandler == null) {
            return;
          }
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              // Skips showing while the dialog is attached, visible or being removed, because
              // showing an added fragment again throws, and once the state is saved (the next
              // resume syncs again).
              if (syncTimeDialog.isAdded()
                  || syncTimeDialog.isVisible()
                  || syncTimeDialog.isRemoving()
                  || stateSaved) {
                return;
              }
              Dialog dialog = syncTimeDialog.getDialog();
              if (dialog != null && dialog.isShowing()) {
                //还未消失
                return;
              }
              // A fragment already under the tag, for example one restored after recreation, is
              // removed first. commitNow finishes the removal before show adds the new one, and
              // any failure here is ignored so the show still runs.
              FragmentManager fragmentManager = getSupportFragmentManager();
              try {
                Fragment oldFragment = fragmentManager
                    .findFragmentByTag("sync_time_dialog");
                if (oldFragment != null) {
                  fragmentManager.beginTransaction()
                      .remove(oldFragment).commitNow();
                }
              } catch (Exception ignored) {
              }
              // The dialog receives the callback's network flag under the key "netWorkAvailable".
              // Arguments are replaced on each show.
              Bundle bundle = new Bundle();
              bundle.putBoolean("netWorkAvailable", netWorkAvailable);
              syncTimeDialog.setArguments(bundle);
              syncTimeDialog.show(fragmentManager, "sync_time_dialog");
            }
          });
        }

        @Override
        public void onComplete() {
          if (mainHandler == null) {
            return;
          }
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              if (syncTimeDialog == null) {
                return;
              }
              // Lets the dialog know the sync finished, whether or not it was ever shown.
              syncTimeDialog.onSyncDone();
            }
          });
        }
      });
    }


  }

  @Override
  public void onPause() {
    super.onPause();
    AnalyticsManager.onPause(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    stateSaved = false;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // Marks the point after which fragment transactions must not be committed; the next onStart
      // or onResume clears it.
      stateSaved = true;
    }
  }

  @Override
  public void onDestroy() {
    // Loading dialogs tied to this activity are dismissed before super.onDestroy, while the window
    // still exists.
    LoadingDialogManager.dismissFor(this);
    ActivityRegistry.getInstance().remove(this);
    super.onDestroy();
  }

  /**
   * Subclass hooks, called in onCreate in the order initView, getLayoutId, initData, initListener.
   */
  public abstract void initView();

  public abstract int getLayoutId();

  public abstract void initData();

  public abstract void initListener();
}
