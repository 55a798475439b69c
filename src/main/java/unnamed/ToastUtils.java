package unnamed;

import android.widget.Toast;

/**
 * Short toasts on the application context.
 */
public final class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(AppManager.getInstance().context, text, Toast.LENGTH_SHORT).show();
    }
}
