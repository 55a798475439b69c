/*
 * A full-width dialog on a transparent background. Its cancel button dismisses it, while its done
 * button forwards to doneClickListener without dismissing.
 */
package unnamed;

import drink.water.keep.health.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public final class WechatNoBindDialog extends Dialog {
    public View.OnClickListener doneClickListener;

    public WechatNoBindDialog(@NonNull Context context) {
        this(context, R.style.dialogNoBg);
    }

    /**
     * Everything is inflated and wired in the constructor, so the view exists before show is
     * called.
     */
    private WechatNoBindDialog(@NonNull Context context, int style) {
        super(context, style);
        View v = View.inflate(context, R.layout.chip_act_wechat_nobind_layout, null);
        v.findViewById(R.id.summer_wechat_nobind_alert_cancel_btn).setOnClickListener(view -> onCancelClicked(view));
        // The listener receives the inflated root view, not the button that was clicked.
        v.findViewById(R.id.summer_wechat_nobind_alert_done_btn).setOnClickListener(view -> onDoneClicked(v, view));
        setContentView(v);
        // The window spans the full width.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onDoneClicked(View v, View clickedView) {
        // With no listener set, tapping done does nothing and the dialog stays open.
        if (doneClickListener != null) {
            doneClickListener.onClick(v);
        }
    }
}
