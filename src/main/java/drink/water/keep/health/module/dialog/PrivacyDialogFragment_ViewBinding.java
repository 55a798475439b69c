/*
 * Connects the dialog's views and clicks. The constructor looks up each view by id in source and
 * stores it in the matching field of the target, failing when a view is absent or of the wrong
 * type. It also routes both button clicks to target.onClick. unbind reverses this by clearing the
 * fields and listeners, and it works once per binding.
 */
package drink.water.keep.health.module.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import drink.water.keep.health.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrivacyDialogFragment_ViewBinding implements Unbinder {
    private PrivacyDialogFragment target;

    /**
     * These are kept so unbind can remove the listeners set in the constructor.
     */
    private View agreeView;
    private View noAgreeView;

    @UiThread
    public PrivacyDialogFragment_ViewBinding(final PrivacyDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the cast fails; the quoted text
        // names the field in that error.
        target.tvNoAgreeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_no_agree, "field 'tvNoAgreeTitle'", TextView.class);
        target.agreeLayout = Utils.findRequiredViewAsType(source, R.id.agree_content_layout, "field 'agreeLayout'", LinearLayout.class);
        target.tvAgreeContent = Utils.findRequiredViewAsType(source, R.id.agree_tv, "field 'tvAgreeContent'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.agree, "field 'agreeBtn' and method 'onClick'");
        target.agreeBtn = Utils.castView(view, R.id.agree, "field 'agreeBtn'", TextView.class);
        this.agreeView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its reset after an earlier
        // click is posted, so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_agree, "field 'noAgreeBtn' and method 'onClick'");
        target.noAgreeBtn = Utils.castView(view, R.id.no_agree, "field 'noAgreeBtn'", TextView.class);
        this.noAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyDialogFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNoAgreeTitle = null;
        target.agreeLayout = null;
        target.tvAgreeContent = null;
        target.agreeBtn = null;
        target.noAgreeBtn = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment through
        // the captured target.
        this.agreeView.setOnClickListener(null);
        this.agreeView = null;
        this.noAgreeView.setOnClickListener(null);
        this.noAgreeView = null;
    }
}
