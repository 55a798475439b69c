/*
 * Returns the app's first install time in milliseconds, using the context held by AppManager, or 0
 * if the lookup throws.
 */
package unnamed;

import android.content.Context;

public final class InstallTimeUtil {
    public static long getFirstInstallTime() {
        try {
            Context context = AppManager.getInstance().context;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
