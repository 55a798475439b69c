/*
 * Holds static storage settings: an on switch, the public Downloads path ending in a separator
 * (resolved at class load), a yyyyMMdd date format and a 6-second timeout.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;

public final class StorageConfig {
    public static boolean enabled = true;
    //公共下载目录路径
    public static String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public static int timeoutMillis = 6 * 1000;
}
