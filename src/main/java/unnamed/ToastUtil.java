/*
 * Shows the exit hint as a short toast, keeping one static Toast so each call cancels the previous
 * one before showing a new one.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import drink.water.keep.health.R;

/**
 * Toast工具类
 */

public final class ToastUtil {


    private static Toast toast;

    /**
     * 显示退出提示Toast
     *
     * @param context
     */
    public static void showExitToast(Context context) {
        // The string lookup sits outside the try, so a missing resource still throws to the
        // caller.
        String text = context.getResources().getString(R.string.exit_info);
        try {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {

        }

    }
}
