/*
 * Verifies a phone number by SMS before a withdrawal. The user types a number, requests a code,
 * enters it and submits, and on success the host activity gets the verified number and the dialog
 * closes. Each request stores a one-shot callback in a field just before calling SMSSDK. The
 * SmsEventHandler registered in onCreate takes the SDK's answer to the main thread, records an
 * analytics event, and then invokes and clears the matching callback. Text watchers restyle the
 * send and done buttons as their inputs become empty or non-empty.
 */
package com.talrarel.earnmoney.view;

import drink.water.keep.health.R;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import java.util.HashMap;

import unnamed.ActivityRegistry;
import unnamed.AnalyticsHub;
import unnamed.BaseDialogFragment;
import unnamed.LoadingDialogManager;
import unnamed.RegexUtils;
import unnamed.StringUtils;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;

public class WithDrawCheckDialogFragment extends BaseDialogFragment {

    /**
     * Receives SDK results for both kinds of request and dispatches them by event type to the
     * pending callback fields.
     */
    final class SmsEventHandler extends EventHandler {

        @Override
        public final void afterEvent(final int event, final int result, final Object data) {
            super.afterEvent(event, result, data);
            // The handling ends in callbacks that touch views and show toasts, so it is posted to
            // the main thread instead of running on whatever thread delivered the event.
            ThreadUtils.runOnMainThread(() -> handleEvent(event, result, data));
        }

        private void handleEvent(int event, int result, Object data) {
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                // Analytics failures are caught so they never stop the callback below from
                // running.
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("result", String.valueOf(result));
                    AnalyticsHub.getInstance().trackEventWithParams("withdraw_next_request_phone_code", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (WithDrawCheckDialogFragment.this.phoneCodeCallback != null) {
                    WithDrawCheckDialogFragment.this.phoneCodeCallback.onResult(result);
                    // Cleared after one use, so a later event of the same type with no new request
                    // finds no callback and is ignored.
                    WithDrawCheckDialogFragment.this.phoneCodeCallback = null;
                }
            }
            // Any event other than a submit result stops here, including a code-request event just
            // handled above.
            if (event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                return;
            }
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("result", String.valueOf(result));
                AnalyticsHub.getInstance().trackEventWithParams("withdraw_next_verify_phone_code", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same one-shot rule, applied to the verification result.
            if (WithDrawCheckDialogFragment.this.verifyCallback != null) {
                WithDrawCheckDialogFragment.this.verifyCallback.onResult(result);
                WithDrawCheckDialogFragment.this.verifyCallback = null;
            }
        }
    }

    interface SendCallback {
        void onResult(int result);
    }

    public interface PhoneVerifiedListener {
        void onPhoneVerified(String phoneNumber);
    }

    interface VerifyCallback {
        void onResult(int result);
    }

    @BindView(R.id.withdraw_check_phone_code_input)
    EditText myPhoneCodeInput;
    @BindView(R.id.withdraw_check_phone_input)
    EditText myPhoneInput;
    @BindView(R.id.withdraw_check_send_phone_code_btn)
    TextView sendPhoneCodeBtn;
    @BindView(R.id.withdraw_check_done_btn)
    TextView doneBtn;
    /**
     * Only one request of each kind is tracked: pressing send again replaces the earlier callback,
     * and only the newest one receives the next result.
     */
    private SendCallback phoneCodeCallback;
    private SmsEventHandler eventHandler = null;
    /**
     * Stays null unless the hosting context implements PhoneVerifiedListener, as checked in
     * onAttach.
     */
    private PhoneVerifiedListener listener;
    private VerifyCallback verifyCallback;

    public static void showDialog(FragmentManager fragmentManager, String tag) {
        new WithDrawCheckDialogFragment().show(fragmentManager.beginTransaction(), tag);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initViews() {
        // The styling depends only on whether the field is empty; the number itself is validated
        // later, when send is pressed.
        myPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(charSequence.toString())) {
                    WithDrawCheckDialogFragment.this.sendPhoneCodeBtn.setBackground(WithDrawCheckDialogFragment.this.getResources().getDrawable(R.drawable.bg_phone_code_border));
                    WithDrawCheckDialogFragment.this.sendPhoneCodeBtn.setTextColor(WithDrawCheckDialogFragment.this.getResources().getColor(R.color.with_draw_dialog_gray));
                    return;
                }
                WithDrawCheckDialogFragment.this.sendPhoneCodeBtn.setBackground(WithDrawCheckDialogFragment.this.getResources().getDrawable(R.drawable.bg_phone_code_border_2));
                WithDrawCheckDialogFragment.this.sendPhoneCodeBtn.setTextColor(WithDrawCheckDialogFragment.this.getResources().getColor(R.color.white));
            }
        });
        // Applies the same empty or non-empty styling to the done button, driven by the code
        // field.
        this.myPhoneCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(charSequence.toString())) {
                    WithDrawCheckDialogFragment.this.doneBtn.setBackground(WithDrawCheckDialogFragment.this.getResources().getDrawable(R.drawable.bg_push_with_draw_button_gray));
                    WithDrawCheckDialogFragment.this.doneBtn.setTextColor(WithDrawCheckDialogFragment.this.getResources().getColor(R.color.with_draw_dialog_gray));
                    return;
                }
                WithDrawCheckDialogFragment.this.doneBtn.setBackground(WithDrawCheckDialogFragment.this.getResources().getDrawable(R.drawable.bg_double_coin_button_border));
                WithDrawCheckDialogFragment.this.doneBtn.setTextColor(WithDrawCheckDialogFragment.this.getResources().getColor(R.color.colorBlack));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PhoneVerifiedListener) {
            this.listener = (PhoneVerifiedListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new handler is registered on each creation, and onDestroyView unregisters this same
        // instance.
        this.eventHandler = new SmsEventHandler();
        SMSSDK.registerEventHandler(this.eventHandler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ActivityRegistry.getInstance().remove(getActivity());
        SMSSDK.unregisterEventHandler(this.eventHandler);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_check_with_draw_dialog;
    }

    @OnClick(R.id.iv_close)
    void onClose() {
        dismissSafely();
    }

    @OnClick(R.id.withdraw_check_send_phone_code_btn)
    void onSendPhoneCodeAction() {
        final String phone = this.myPhoneInput.getText().toString();
        // The number must be 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For
        // example, 13812345678 passes, while 12812345678 or a 10-digit number shows a toast and
        // sends no request.
        if (StringUtils.isEmpty(phone) || !RegexUtils.matchesRegex(phone, "^1[3456789]\\d{9}$")) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        // Stored before the SDK call so that a result arriving right after the request still finds
        // a callback.
        this.phoneCodeCallback = new SendCallback() {
            @Override
            public final void onResult(int result) {
                // Returns early only when an activity exists and is finishing; with no activity at
                // all the handler carries on.
                if (WithDrawCheckDialogFragment.this.getActivity() != null && WithDrawCheckDialogFragment.this.getActivity().isFinishing()) {
                    return;
                }
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (WithDrawCheckDialogFragment.this.sendPhoneCodeBtn != null) {
                        WithDrawCheckDialogFragment.this.sendPhoneCodeBtn.setEnabled(false);
                    }
                    // Blocks resending for 60 s with one tick per second. With 59000 ms left the
                    // button reads "59s" by integer division, and at the end the label returns and
                    // the button is enabled again.
                    new CountDownTimer(60000, 1000) {
                        @Override
                        public final void onFinish() {
                            // The binding's unbind sets sendPhoneCodeBtn to null while this timer
                            // may still be running, so every access is guarded.
                            if (WithDrawCheckDialogFragment.this.sendPhoneCodeBtn != null) {
                                WithDrawCheckDialogFragment.this.sendPhoneCodeBtn.setText("获取验证码");
                            }
                            if (WithDrawCheckDialogFragment.this.sendPhoneCodeBtn != null) {
                                WithDrawCheckDialogFragment.this.sendPhoneCodeBtn.setEnabled(true);
                            }
                        }

                        @Override
                        public final void onTick(long millisUntilFinished) {
                            if (WithDrawCheckDialogFragment.this.sendPhoneCodeBtn != null) {
                                WithDrawCheckDialogFragment.this.sendPhoneCodeBtn.setText((millisUntilFinished / 1000) + "s");
                            }
                        }
                    }.start();
                } else {
                    ToastUtils.showToast("验证码发送失败, 请稍后再试(" + result + ")");
                }
            }
        };
        // Sends the request with the fixed zone "86", and the answer returns through
        // SmsEventHandler to phoneCodeCallback.
        SMSSDK.getVerificationCode("86", phone);
    }

    @OnClick(R.id.withdraw_check_done_btn)
    void onDoneAction() {
        final String phone = this.myPhoneInput.getText().toString();
        if (StringUtils.isEmpty(phone) || !RegexUtils.matchesRegex(phone, "^1[3456789]\\d{9}$")) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        String phoneCode = this.myPhoneCodeInput.getText().toString();
        if (StringUtils.isEmpty(phoneCode)) {
            ToastUtils.showToast("请输入手机验证码");
            return;
        }
        // Captures the phone read on this click, so the number reported on success is the one
        // validated here even if the field has changed since.
        this.verifyCallback = new VerifyCallback() {
            @Override
            public final void onResult(int result) {
                // The loading dialog is dismissed on every result, before any early return can
                // skip it.
                LoadingDialogManager.dismiss();
                if (WithDrawCheckDialogFragment.this.getActivity() != null && WithDrawCheckDialogFragment.this.getActivity().isFinishing()) {
                    return;
                }
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // The listener receives the number before the dialog is dismissed.
                    WithDrawCheckDialogFragment.this.listener.onPhoneVerified(phone);
                    // Checked again after the listener call, so dismiss runs only while an
                    // activity exists and is not finishing.
                    if (WithDrawCheckDialogFragment.this.getActivity() == null || WithDrawCheckDialogFragment.this.getActivity().isFinishing()) {
                        return;
                    }
                    WithDrawCheckDialogFragment.this.dismiss();
                    return;
                }
                ToastUtils.showToast("验证码验证失败, 请稍检查后再试(" + result + ")");
            }
        };
        // The loading dialog is shown after the submit call, and verifyCallback, already set
        // above, dismisses it when the result arrives.
        SMSSDK.submitVerificationCode("86", phone, phoneCode);
        LoadingDialogManager.show(getActivity(), "正在验证手机号");
    }
}
