/*
 * Connects a WithDrawCheckDialogFragment to its layout. The constructor finds both input fields
 * and both buttons under source, stores them in the fragment's fields, and routes taps on send,
 * done and the close image to onSendPhoneCodeAction, onDoneAction and onClose. unbind clears those
 * fields and listeners and may run only once; after it runs, the fragment's sendPhoneCodeBtn is
 * null.
 */
package com.talrarel.earnmoney.view;

import drink.water.keep.health.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WithDrawCheckDialogFragment_ViewBinding implements Unbinder {
    private WithDrawCheckDialogFragment target;

    /**
     * Held only so unbind can remove the listener from the same view it was attached to.
     */
    private View sendPhoneCodeView;

    private View doneView;

    /**
     * The close image has no fragment field, so this is the only reference kept, used solely to
     * remove its listener in unbind.
     */
    private View closeView;

    @UiThread
    public WithDrawCheckDialogFragment_ViewBinding(final WithDrawCheckDialogFragment target, View source) {
        this.target = target;

        target.myPhoneInput = Utils.findRequiredViewAsType(source, R.id.withdraw_check_phone_input, "field 'myPhoneInput'", EditText.class);
        target.myPhoneCodeInput = Utils.findRequiredViewAsType(source, R.id.withdraw_check_phone_code_input, "field 'myPhoneCodeInput'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.withdraw_check_send_phone_code_btn, "field 'sendPhoneCodeBtn' and method 'onSendPhoneCodeAction'");
        target.sendPhoneCodeBtn = Utils.castView(view, R.id.withdraw_check_send_phone_code_btn, "field 'sendPhoneCodeBtn'", TextView.class);
        sendPhoneCodeView = view;
        // The debouncing listener ignores a tap that closely follows another, so a double tap does
        // not fire two SMS requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSendPhoneCodeAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.withdraw_check_done_btn, "field 'doneBtn' and method 'onDoneAction'");
        target.doneBtn = Utils.castView(view, R.id.withdraw_check_done_btn, "field 'doneBtn'", TextView.class);
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onDoneAction();
            }
        });
        // Looked up only for its click, so the description names the method and a missing view's
        // error points to onClose.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        WithDrawCheckDialogFragment target = this.target;
        // A second call throws here instead of touching views whose references were already
        // dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myPhoneInput = null;
        target.myPhoneCodeInput = null;
        target.sendPhoneCodeBtn = null;
        target.doneBtn = null;

        // Removing the listeners matters because each anonymous listener holds the fragment, and
        // leaving them attached would keep it reachable from the views.
        sendPhoneCodeView.setOnClickListener(null);
        sendPhoneCodeView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
