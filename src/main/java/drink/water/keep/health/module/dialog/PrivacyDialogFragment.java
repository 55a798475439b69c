/*
 * Shows a privacy-consent dialog in two stages chosen by the "privacyFirstDialog" argument. The
 * first stage shows agreement text with two bold, clickable phrases that open local HTML pages.
 * The confirm stage appears after a refusal and only offers agree or quit. The agree and refuse
 * buttons either record consent, swap to the other stage through a new instance, or finish the
 * host activity. Back and Menu keys are swallowed in both stages, so the dialog is left only
 * through its buttons.
 */
package drink.water.keep.health.module.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.activities.CommonWebActivity;

import drink.water.keep.health.R;

import unnamed.AnalyticsHub;
import unnamed.BaseDialogFragment;
import unnamed.PrefsUtils;

public class PrivacyDialogFragment extends BaseDialogFragment {

    /**
     * True selects the first stage with linked agreement text, false the confirm stage. It is set
     * only in initData from the argument.
     */
    private boolean privacyFirst;

    @BindView(R.id.tv_title_no_agree)
    TextView tvNoAgreeTitle;

    @BindView(R.id.agree_content_layout)
    LinearLayout agreeLayout;

    @BindView(R.id.agree_tv)
    TextView tvAgreeContent;

    @BindView(R.id.agree)
    TextView agreeBtn;

    @BindView(R.id.no_agree)
    TextView noAgreeBtn;

    /**
     * Set in onAttach only when the host implements PrivacyDialogListener; otherwise it stays
     * null.
     */
    private PrivacyDialogListener listener;

    /**
     * Builds and shows a fresh instance, so the receiver's own state is never used. The argument
     * key must match the one read in initData.
     */
    public void showPrivacyDialog(FragmentManager fragmentManager, String tag, boolean first) {
        PrivacyDialogFragment privacyDialogFragment = new PrivacyDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("privacyFirstDialog", first);
        privacyDialogFragment.setArguments(args);
        privacyDialogFragment.show(fragmentManager, tag);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_privacy_dialog;
    }

    @Override
    public void initViews() {
        // The confirm stage hides the agreement body, shows the no-agree title and relabels both
        // buttons.
        if (!this.privacyFirst) {
            AnalyticsHub.getInstance().trackEvent("ConfirmPrivacyDialogShow");
            agreeLayout.setVisibility(View.GONE);
            tvNoAgreeTitle.setVisibility(View.VISIBLE);
            agreeBtn.setText(getResources().getString(R.string.agree_and_use));
            noAgreeBtn.setText(getResources().getString(R.string.no_agree_and_quit));
        } else {
            AnalyticsHub.getInstance().trackEvent("PrivacyDialogShow");
            // The service span is appended before the policy span, so the service text comes first
            // in the view.
            SpannableString serviceSpan = buildPrivacySpan(true);
            SpannableString policySpan = buildPrivacySpan(false);
            tvAgreeContent.append(serviceSpan);
            tvAgreeContent.append(policySpan);
            // Without LinkMovementMethod, touches never reach ClickableSpan.onClick and the
            // phrases would not respond.
            tvAgreeContent.setMovementMethod(LinkMovementMethod.getInstance());
            // Returning true marks every long press on the text as handled here.
            tvAgreeContent.setOnLongClickListener(v -> consumeLongClick(v));
        }
        getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackOrMenuKey(dialog, keyCode, event));
    }

    /**
     * Finds the link phrase inside the body string and marks 11 characters from its start as bold
     * and clickable. For example, a phrase found at index 5 covers 5 to 16, end exclusive.
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside both spans.
     */
    private SpannableString buildPrivacySpan(boolean serviceAgreement) {
        String txt = getResources().getString(serviceAgreement ? R.string.privacy_content1 : R.string.privacy_content2);
        SpannableString ss = new SpannableString(txt);
        int index = txt.indexOf(getResources().getString(serviceAgreement ? R.string.privacy_1 : R.string.privacy_2));
        // fixed length of the highlighted link text
        int len = 11;
        ss.setSpan(new StyleSpan(Typeface.BOLD), index, index + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ListenerClickableSpan(v -> openPolicy(serviceAgreement, v)), index, index + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Spans from privacy_content1 (serviceAgreement true) open "user_service"; spans from
     * privacy_content2 open "user_policy".
     */
    private void openPolicy(boolean serviceAgreement, View view) {
        CommonWebActivity.start(getActivity(), serviceAgreement ? "服务协议" : "隐私协议",
                "file:///android_asset/" + (serviceAgreement ? "user_service" : "user_policy") + ".html");
    }

    /**
     * A ClickableSpan that forwards its click to a wrapped listener, so a lambda can serve as the
     * span's action.
     */
    class ListenerClickableSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ListenerClickableSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

    }

    /**
     * Returning true consumes Back and Menu; every other key returns false and keeps its default
     * handling.
     */
    private static boolean isBackOrMenuKey(@SuppressWarnings("unused")
                                                 DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return false;
    }

    private static boolean consumeLongClick(View view) {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the host context only when it implements the interface.
        if (context != null && context instanceof PrivacyDialogFragment.PrivacyDialogListener) {
            listener = (PrivacyDialogFragment.PrivacyDialogListener) context;
        }
    }

    @Override
    public void initData() {
        // initViews branches on this value, so this call must run before initViews.
        this.privacyFirst = getArguments().getBoolean("privacyFirstDialog");
    }

    @OnClick
    public void onClick(View v) {
        // Only the two button ids are handled; any other id goes straight to dismissal.
        switch (v.getId()) {
            case R.id.agree:
                // In the confirm stage, agreeing reopens the first stage under the tag
                // "privacy_dialog". In the first stage, agreeing stores "sp_is_agree_privacy" as
                // true and records nothing else.
                if (!this.privacyFirst) {
                    new PrivacyDialogFragment().showPrivacyDialog(getActivity().getSupportFragmentManager(), "privacy_dialog", true);
                } else {
                    PrefsUtils.putBoolean("sp_is_agree_privacy", true);
                }
                AnalyticsHub.getInstance().trackEvent(this.privacyFirst ? "PrivacyAgreeClick" : "ConfirmEnsurePrivacyAgreeClick");
                break;
            case R.id.no_agree:
                if (!this.privacyFirst) {
                    AnalyticsHub.getInstance().trackEvent("ConfirmEnsurePrivacyExitClick");
                    // Refusing in the confirm stage finishes the host activity, and the return
                    // skips dismissAllowingStateLoss.
                    getActivity().finish();
                    return;
                } else {
                    // A first refusal opens the confirm stage under its own tag "privacy_dialog_2"
                    // before this dialog dismisses.
                    new PrivacyDialogFragment().showPrivacyDialog(getActivity().getSupportFragmentManager(), "privacy_dialog_2", false);
                    AnalyticsHub.getInstance().trackEvent("PrivacyDisagreeClick");
                }
        }
        // dismissAllowingStateLoss still dismisses after the activity has saved its state, where
        // plain dismiss would throw.
        dismissAllowingStateLoss();
    }


    /**
     * Has no methods; onAttach only checks whether the host implements it.
     */
    public interface PrivacyDialogListener {

    }
}
