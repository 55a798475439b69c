/*
 * Shows one modal loading dialog at a time, built in code as a white cube-grid spinner over a
 * white caption on a half-transparent black square with 4 dp rounded corners. The static
 * currentDialog is the shared state: show replaces any dialog already up, dismiss closes it, and
 * dismissFor closes it only if it belongs to the given activity. The dialog ignores back presses
 * and outside touches, so it stays until a dismiss method runs. As these calls touch views, they
 * belong on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;

public final class LoadingDialogManager {

    /**
     * Cleared only when a showing dialog is dismissed. If showSafely skipped showing, the
     * reference stays but isShowing is false.
     */
    private static LoadingDialog currentDialog;

    public static void show(final Activity activity, String text) {
        // dismiss acts only on a dialog that is showing.
        if (currentDialog != null) {
            dismiss();
        }

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        SpinKitView spinKitView = new SpinKitView(activity);
        spinKitView.setIndeterminateDrawable(SpriteFactory.create(Style.CUBE_GRID));
        spinKitView.setColor(Color.WHITE);

        layout.addView(spinKitView);

        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);

        layout.addView(textView);
        // addView gave the caption LinearLayout params, so the cast holds, and the 16 dp top
        // margin spaces it from the spinner.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        lp.setMargins(0, AppUtils.dpToPx(activity, 16.0f), 0, 0);


        RelativeLayout rl = new RelativeLayout(activity);
        rl.addView(layout);
        rl.setBackgroundColor(0x80000000);

        // The column got RelativeLayout params from addView, which lets it be centered in the
        // square.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);


        CardView cardView = new CardView(activity);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        cardView.setCardElevation(0);
        cardView.setRadius(AppUtils.dpToPx(activity, 4.0f));

        cardView.addView(rl);

        // Before the dialog is shown, the square fills the card.
        rl.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        rl.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;


        currentDialog = new LoadingDialog(activity);
        currentDialog.setUpContentView(cardView);
        currentDialog.showSafely();

        // After show, the same params object is changed to a fixed 150 dp square, which applies
        // when the new window lays out.
        rl.getLayoutParams().width = AppUtils.dpToPx(activity, 150.0f);
        rl.getLayoutParams().height = AppUtils.dpToPx(activity, 150.0f);
    }


    public static void dismiss() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismissSafely();
            currentDialog = null;
        }
    }

    /**
     * Lets an activity close only its own dialog, so it does not close one shown by another
     * activity.
     */
    public static void dismissFor(Activity activity) {
        if (currentDialog != null && currentDialog.isShowing()) {
            // Compares by identity with the activity stored in the dialog.
            if (currentDialog.activity == activity) {
                // Called from onDestroy, where the activity is always finishing but its window is
                // still there, so the dialog is dismissed directly.
                currentDialog.dismiss();
                currentDialog = null;
            }
        }
    }

    public static final class LoadingDialog extends Dialog {
        public View contentView;
        Activity activity;

        /**
         * Keeps the activity so showSafely and dismissSafely can check its state.
         */
        LoadingDialog(@NonNull Activity activity) {
            super(activity);
            this.activity = activity;
        }

        final void setUpContentView(View view) {
            // Must come before setContentView, or the platform throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(view);
            // Transparent window background, so only the card's rounded square shows.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setCanceledOnTouchOutside(false);
            // Back presses and outside touches cannot close it.
            setCancelable(false);
            this.contentView = view;
        }

        final void showSafely() {
            // A finishing activity gets no dialog, though the object is still created and stored.
            if (this.activity == null || this.activity.isFinishing()) {
                return;
            }
            show();
        }

        final void dismissSafely() {
            // A finishing activity still has its window until it is destroyed.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // Clearing the activity first means a later showSafely on this dialog returns without
            // showing.
            activity = null;
            dismiss();
        }
    }
}
