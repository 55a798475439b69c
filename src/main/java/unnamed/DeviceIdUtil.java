/*
 * Returns the telephony device ID or subscriber ID. When the call throws, for example without
 * permission, or gives an empty value, it falls back to one random ID that is made once per
 * process and shared by both methods.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.Random;

public final class DeviceIdUtil {
    /**
     * Cached fallback, reused by every later call until the process ends.
     */
    private static String randomId;

    // 无法获取 imei 或 subscriberId 时，随机生成（生成一次后沿用）
    private static synchronized String generateRandomId() {
        // Being synchronized keeps two threads from creating different IDs.
        if (randomId != null) {
            return randomId;
        }
        // Builds 16 bytes from seconds since the epoch, the low 32 bits of nanoTime and two random
        // ints, each as 4 big-endian bytes.
        int random =  (int)(System.currentTimeMillis()/1000);
        int random2 = (int)System.nanoTime();
        int random3 = new Random().nextInt();
        int random4 = new Random().nextInt();
        byte[] r1 = IntBytesUtil.intToBytes(random);
        byte[] r2 = IntBytesUtil.intToBytes(random2);
        byte[] r3 = IntBytesUtil.intToBytes(random3);
        byte[] r4 = IntBytesUtil.intToBytes(random4);
        byte[] randomBytes = new byte[16];
        System.arraycopy(r1, 0, randomBytes, 0, 4);
        System.arraycopy(r2, 0, randomBytes, 4, 4);
        System.arraycopy(r3, 0, randomBytes, 8, 4);
        System.arraycopy(r4, 0, randomBytes, 12, 4);
        // Base64 编码，不换行
        String id = Base64.encodeToString(randomBytes, Base64.NO_WRAP);
        // Base64 of 16 bytes is 24 characters ending in two '=' pads.
        randomId = id;
        return id;
    }

    public static String getDeviceId(Context context) {
        String imei = null;
        try {
            // A null service or a security exception inside the try both leave imei null, which
            // leads to the fallback.
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
        }
        if (StringUtils.isEmpty(imei)) {
            return generateRandomId();
        }
        return imei;
    }

    public static String getSubscriberId(Context context) {
        String imsi = null;
        try {
            imsi =  ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
        }
        if (StringUtils.isEmpty(imsi)) {
            return generateRandomId();
        }
        return imsi;
    }
}
