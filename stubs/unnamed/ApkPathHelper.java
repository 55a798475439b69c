// Stand-in for the APK channel-reader library's path helper (not served): the installed APK's path.
package unnamed;

import android.app.Application;

public final class ApkPathHelper {

    public static String getApkPath(Application app) {
        return app.getApplicationInfo().sourceDir;
    }
}
