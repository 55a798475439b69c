/*
 * Dialog shown after a failed login that lets the user retry a visitor login. initViews sets the
 * texts, hides the second button, logs a show event and installs a key listener. The first button
 * calls AppManager.loginVisitor; on success the callback dismisses the dialog, and on failure it
 * re-enables the retry button after a delay. The dismissible flag is shared by the key listener
 * and the success callback and decides whether back presses are consumed.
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

import unnamed.AnalyticsHub;
import unnamed.AppManager;
import unnamed.BaseDialogFragment;
import drink.water.keep.health.R;

public class LoginFailedDialogFragment extends BaseDialogFragment {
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

    /**
     * Returned by the key listener for back presses; while it is true the key is consumed and the
     * dialog stays open. onSuccess clears it before dismissing.
     */
    boolean dismissible = true;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_sync_time_dialog;
    }

    @OnClick(R.id.btn_1)
    void click() {
        // Null checks cover views already cleared by unbinding. The button stays disabled while
        // the request runs so a second login cannot start.
        if (progressbar != null) progressbar.setVisibility(View.VISIBLE);
        if (btn_1 != null) btn_1.setEnabled(false);
        AppManager.getInstance().loginVisitor(new AppManager.LoginCallback() {
            @Override
            public void onSuccess() {
                // Restores the progress bar and button 4 seconds later on the main thread, even if
                // the dialog has been dismissed by then.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (progressbar != null) progressbar.setVisibility(View.GONE);
                    if (btn_1 != null) btn_1.setEnabled(true);
                }, 4_000);
                dismissible = false;
                // Dismissal is skipped when the host activity is gone or finishing.
                // dismissAllowingStateLoss still works after the state has been saved.
                if (getActivity() == null || getActivity().isFinishing()) return;
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure() {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (btn_1 != null) btn_1.setEnabled(true);
                    if (progressbar != null) progressbar.setVisibility(View.GONE);
                }, 4_000);
            }
        });
    }

    @OnClick(R.id.btn_2)
    void finish() {
        AnalyticsHub.getInstance().trackSession();
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initViews() {
        dismissible = true;
        AnalyticsHub.getInstance().trackEvent("LoginFailedDialogShow");
        tvTitle.setText(getString(R.string.dialog_title_login_failed));
        tvContent.setText(getString(R.string.dialog_content_login_failed));
        btn_2.setVisibility(View.GONE);
        // Back returns dismissible, menu is always consumed, and any other key gets the dialog's
        // default handling.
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

}
