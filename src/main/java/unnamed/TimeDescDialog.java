/*
 * A centred popup, 85% of the screen wide, that shows a single text message and closes through its
 * cancel button or the back key.
 */
package unnamed;

import drink.water.keep.health.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public final class TimeDescDialog extends Dialog {
    /**
     * Read once in onCreate, so it must be set before the dialog is first shown; later changes are
     * not displayed.
     */
    public String message;

    public TimeDescDialog(Context context) {
        super(context, 0);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chip_act_dialog_layout);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView startTimeDesc = findViewById(R.id.start_time_desc);
        // A null message leaves the text view empty.
        startTimeDesc.setText(message);

        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a 720 px wide screen the dialog is 612 px wide, and its height wraps the content.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }
}
