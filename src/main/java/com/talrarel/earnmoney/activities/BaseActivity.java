/*
 * Gives subclasses empty defaults for the init hooks. On each resume it syncs server time when
 * syncOnResume is true, and marshals both sync callbacks onto the main thread to update or show
 * the sync dialog. It also builds a full-screen-dimmed loading dialog in code. onDestroy dismisses
 * loading dialogs before the base class unbinds views.
 */
package com.talrarel.earnmoney.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;

import unnamed.TimeSyncListener;
import unnamed.AppUtils;
import unnamed.LoadingDialogManager;
import unnamed.ServerTimeSync;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AbstractActivity {

    /**
     * Subclasses set this false before onResume to skip the server-time sync.
     */
    public boolean syncOnResume = true;

    /**
     * At most one loading dialog is referenced; showLoading replaces any earlier one.
     */
    private LoadingDialog loadingDialog;

    /**
     * 提供模板方法实现初始化参数
     */
    @Override
    public void initParams() {
    }

    /**
     * 提供模板方法实现初始化View
     */
    @Override
    public void initViews() {
    }

    /**
     * 提供模板方法实现初始化数据
     */
    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (syncOnResume) {
            // Both callbacks post to mainHandler, so the dialog fragment is only touched on the
            // main thread, whatever thread ServerTimeSync calls back on.
            ServerTimeSync.syncServerTime(this, new TimeSyncListener() {
                @Override
                public void onComplete() {
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (syncTimeDialog != null) {
                                    syncTimeDialog.onSyncDone();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onResult(final boolean netWorkAvailable) {
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Shows nothing if the fragment is already added, visible or being
                                // removed, or if state was saved, since committing a fragment
                                // after onSaveInstanceState throws IllegalStateException.
                                if (syncTimeDialog != null && !syncTimeDialog.isAdded() && !syncTimeDialog.isVisible()
                                        && !syncTimeDialog.isRemoving() && !getSupportFragmentManager().isStateSaved()) {
                                    Dialog dialog = syncTimeDialog.getDialog();
                                    if (dialog != null && dialog.isShowing()) {
                                        return;
                                    }
                                    FragmentManager fm = getSupportFragmentManager();
                                    try {
                                        // Removes any fragment left under the same tag, with
                                        // commitNow so the removal completes before show; failures
                                        // are ignored.
                                        Fragment fragmentByTag = fm.findFragmentByTag("sync_time_dialog");
                                        if (fragmentByTag != null) {
                                            fm.beginTransaction().remove(fragmentByTag).commitNow();
                                        }
                                    } catch (Exception ex) {
                                        //忽略
                                    }
                                    // setArguments is allowed here because the guard above ensures
                                    // the fragment is not added.
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("netWorkAvailable", netWorkAvailable);
                                    syncTimeDialog.setArguments(bundle);
                                    syncTimeDialog.show(fm, "sync_time_dialog");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Dismisses this activity's own loading dialog and those from LoadingDialogManager before
        // destruction, avoiding a leaked window.
        dismissLoading();
        LoadingDialogManager.dismissFor(this);
        super.onDestroy();
    }

    /**
     * 显示加载中Loading
     */
    public final void showLoading(String msg) {
        if (loadingDialog != null) {
            dismissLoading();
        }
        //内容
        LinearLayout section = new LinearLayout(this);
        section.setOrientation(LinearLayout.VERTICAL);
        section.setGravity(Gravity.CENTER);

        SpinKitView progress = new SpinKitView(this);
        progress.setIndeterminateDrawable(SpriteFactory.create(Style.CUBE_GRID));
        progress.setColor(Color.WHITE);
        section.addView(progress);

        TextView label = new TextView(this);
        label.setText(msg);
        label.setTextColor(Color.WHITE);
        section.addView(label);
        ((LinearLayout.LayoutParams) label.getLayoutParams()).setMargins(0, AppUtils.dpToPx(this, 16), 0, 0);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.addView(section);
        // Alpha 0x80 makes a roughly half-transparent black panel behind the spinner and text.
        relativeLayout.setBackgroundColor(Color.parseColor("#80000000"));

        ((RelativeLayout.LayoutParams) section.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        //卡片自适应
        CardView card = new CardView(this);
        card.setCardBackgroundColor(Color.TRANSPARENT);
        card.setCardElevation(0f);
        card.setRadius(AppUtils.dpToPx(this, 4));
        card.addView(relativeLayout);

        // The panel fills the card while the dialog is built and shown, then is resized to a 150
        // dp square at the end of showLoading.
        relativeLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        relativeLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        loadingDialog = new LoadingDialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(card);
        // The transparent window background leaves only the rounded card visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The user cannot cancel it by touch or back; only dismissLoading closes it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        showDialog(card, loadingDialog);

        relativeLayout.getLayoutParams().width = AppUtils.dpToPx(this, 150);
        relativeLayout.getLayoutParams().height = AppUtils.dpToPx(this, 150);
    }

    private void showDialog(View view, LoadingDialog dialog) {
        dialog.contentView = view;
        // When the activity is finishing, the dialog is not shown and only a warning is logged.
        if (isFinishing()) {
            Log.w("CyriRiaActivity", "Cannot display alert when Finishing");
        } else {
            dialog.show();
        }
    }

    public final void dismissLoading() {
        // The field is cleared only when the dialog is showing, so a dialog never shown stays
        // referenced until the next showLoading overwrites it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public final void setStatusBarColor(@ColorInt int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect;
            // below Lollipop nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        }
    }

    /**
     * Inner class, so each instance holds its activity; contentView records the card passed to
     * showDialog.
     */
    public final class LoadingDialog extends Dialog {
        public View contentView;

        LoadingDialog(@NonNull Context context) {
            super(context);
        }
    }
}
