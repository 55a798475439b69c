/*
 * Provides static helpers: unit conversions from display metrics, a main-process check, and typed
 * wrappers over the default SharedPreferences. It also handles first-launch bookkeeping, a
 * one-time day-one retention event and an MD5 hex digest of the signing certificate.
 * recordFirstLaunch stores the first-launch time that reportDay1Retention later compares against.
 * If that time was never stored it reads as 0, so the retention check passes on its first call.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.preference.PreferenceManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.List;

public final class AppUtils {
    private static char[] hexDigits = {
            '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
    };

    public static int getTitleTextSizePx(Context context) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Scales a fixed 18-unit size by scaledDensity and rounds to the nearest pixel:
        // scaledDensity 3.0 gives 54 + 0.5, cast to 54.
        return (int) (18 * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest, while negative
        // results truncate toward zero; 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100 px at density 3.0 gives 33.33 + 0.5, cast to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Finds this pid among the running processes and compares its name with the package name; a
     * null list or an unmatched pid leaves runningProcess null, and equals then returns false.
     */
    public static boolean isMainProcess(Context context){
        String mainProcess = context.getPackageName();
        String runningProcess = null;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.pid == android.os.Process.myPid() && processInfo.processName != null) {
                    runningProcess = processInfo.processName;
                    break;
                }
            }
        }
        return mainProcess.equals(runningProcess);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously and blocks the calling thread; putBoolean does the same.
        sp.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key, defValue);
    }

    /**
     * A default of 0 is what marks the first-launch key as never recorded.
     */
    private static long getLong(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong(key, 0L);
    }

    public static boolean hasKey(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.contains(key);
    }

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final String KEY_FIRST_LAUNCH_TIME = "dw_first_launch";

    /**
     * Set to true only in the process run that stored the first-launch time; it is not persisted.
     */
    private static boolean firstLaunchRecorded = false;

    public static void recordFirstLaunch(Context context) {
        long savedTime = getLong(context, KEY_FIRST_LAUNCH_TIME);
        // A stored 0 counts as absent, so only the first call writes the time and later calls
        // leave it unchanged.
        if (savedTime == 0) {	// 首次记录
            long current = System.currentTimeMillis();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(KEY_FIRST_LAUNCH_TIME, current).commit();
            firstLaunchRecorded = true;
        }
    }

    public static long getFirstLaunchTime(Context context) {
        return getLong(context, KEY_FIRST_LAUNCH_TIME);
    }

    public static void reportDay1Retention(Context context) {
        try {
            boolean reported = getBoolean(context, "sp_tt_day_1_report", false);
            if (reported) {
                return;
            }
            long firstlaunch = getLong(context, KEY_FIRST_LAUNCH_TIME);
            RemoteConfig.getInstance();
            // The interval is read from remote config as a string of minutes, defaulting to 360
            // (six hours); a non-numeric value throws and is caught below, so nothing is reported
            // on that call.
            String intervalTimeCfg = RemoteConfig.getConfig("day1_report_interval", "360");
            int intervalMinutes = Integer.valueOf(intervalTimeCfg);
            // Converts minutes to milliseconds in int arithmetic: 360 gives 21,600,000.
            int intervalmillis = intervalMinutes * 60 * 1000;	// 转成毫秒计
            // Before the interval has passed, each call returns without reporting; the first call
            // after it sends the event, and the saved flag blocks any repeat.
            if (System.currentTimeMillis() - firstlaunch > intervalmillis) {
                AnalyticsManager.getInstance(context).trackEvent("day1_retention");
                putBoolean(context, "sp_tt_day_1_report", true);
            }
        } catch (Exception e) {
        }
    }

    public static String getSignatureMd5(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            // Only the first signature is used, and its character-string form is hashed rather
            // than its raw bytes.
            Signature signature = info.signatures[0];
            String sigStr = signature.toCharsString();

            MessageDigest md = MessageDigest.getInstance("md5");
            byte[] digest = md.digest(sigStr.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0 to 255 and left-padding single digits gives two lowercase hex
                // characters per byte, 32 for an MD5 digest; for example, byte 0x0A becomes 0a.
                int toInt = b & 0xff;
                String hex = Integer.toHexString(toInt);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returns an empty string when the package lookup or the MD5 algorithm fails.
        return "";
    }
}
