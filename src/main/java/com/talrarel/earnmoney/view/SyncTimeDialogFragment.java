/*
 * Dialog asking the user to retry a server time sync, with texts chosen by the "netWorkAvailable"
 * argument. initData reads that argument, and it must run before initViews uses it. The first
 * button shows a progress bar, disables itself and calls ServerTimeSync.syncServerTime. onResult
 * re-enables the button after 4 seconds, while onComplete does the same and then dismisses through
 * onSyncDone. A back press is consumed while dismissible is true, and onSyncDone clears the flag
 * before dismissing.
 */
package com.talrarel.earnmoney.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import unnamed.TimeSyncListener;
import unnamed.AnalyticsHub;
import unnamed.ApiClient;
import unnamed.BaseDialogFragment;
import drink.water.keep.health.R;
import unnamed.ServerTimeSync;

public class SyncTimeDialogFragment extends BaseDialogFragment {
    @BindView(R.id.content_tv)
    TextView tvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_1)
    LinearLayout btn_1;
    @BindView(R.id.btn_2)
    TextView btn_2;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    private boolean networkAvailable;
    private boolean dismissible = true;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_sync_time_dialog;
    }

    @OnClick(R.id.btn_1)
    void click() {
        if (progressbar != null) progressbar.setVisibility(View.VISIBLE);
        if (btn_1 != null) btn_1.setEnabled(false);
        ServerTimeSync.syncServerTime(getActivity(), new TimeSyncListener() {
            @Override
            public void onResult(boolean success) {
                // onResult only schedules restoring the controls and keeps the dialog open, so the
                // user can retry.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (btn_1 != null) btn_1.setEnabled(true);
                    if (progressbar != null) progressbar.setVisibility(View.GONE);
                }, 4_000);
            }

            @Override
            public void onComplete() {
                // The restore runs 4 seconds later, while onSyncDone dismisses at once, so the
                // null checks cover views cleared in between.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (progressbar != null) progressbar.setVisibility(View.GONE);
                    if (btn_1 != null) btn_1.setEnabled(true);
                }, 4_000);
                onSyncDone();
            }
        });
    }

    @OnClick(R.id.btn_2)
    void finish() {
        AnalyticsHub.getInstance().trackSession();
    }

    @Override
    public final void initData() {
        // The fragment must be created with arguments. A missing key reads as false, which selects
        // the no-network texts and event.
        networkAvailable = getArguments().getBoolean("netWorkAvailable");
    }

    @Override
    public final void initViews() {
        dismissible = true;
        // Both the event name and the texts below depend on networkAvailable, and the user id is
        // attached to the event as a string.
        AnalyticsHub.getInstance().trackStringEvent(networkAvailable ? "FalseTimeDialogShow" : "NoNetworkDialogShow", "userId: " + ApiClient.getInstance().userId);
        tvTitle.setText(getString(networkAvailable ? R.string.dialog_tile_have_network : R.string.dialog_tile_no_network));
        tvContent.setText(getString(networkAvailable ? R.string.dialog_content_have_network : R.string.dialog_content_no_network));
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return dismissible;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
            return false;
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Clearing dismissible before dismissSafely means the key listener stops consuming back
     * presses.
     */
    public final void onSyncDone() {
        dismissible = false;
        dismissSafely();
    }
}
