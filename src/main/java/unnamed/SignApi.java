/*
 * Signs strings for the JS sign action: the data field of the params is signed with HMAC-SHA1
 * under the configured app secret and returned as lowercase hex under data. Bad params give an
 * HY_PARAM_ERR error. signData returns null for empty input, an empty string when no secret is
 * set, and null if the MAC fails.
 */
package unnamed;

import android.text.TextUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SignApi extends JsApiHandler {

    @Override
    public final boolean execute(final String action, final String params, final JsCallback callbackContext) {
        if ("sign".equals(action)) {
            final JsResult result = new JsResult();
            try {
                final JSONObject json = new JSONObject(params);
                final String data = json.getString("data");
                result.put("data", signData(data));
            } catch (final JSONException e) {
                e.printStackTrace();
                result.setResult("HY_PARAM_ERR");
                callbackContext.error(result);
                // Returning here keeps success from also being called after the error.
                return true;
            }
            callbackContext.success(result);
            return true;
        }
        return false;
    }

    /**
     * 生成签名
     */
    public static String signData(final String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        FeedbackLog.debug("WXEncriptionTool", "FeedbackAPI sign before:" + String.valueOf(data));
        String signature = "";
        if (!TextUtils.isEmpty(FeedbackConfig.getAppSecret())) {
            // getBytes uses the platform default charset for both data and secret, so non-ASCII
            // text signs according to that charset.
            signature = hmacSha1(data.getBytes(), FeedbackConfig.getAppSecret().getBytes());
        } else {
            FeedbackLog.error("WXEncriptionTool", "FeedbackAPI appsecret is null");
        }
        FeedbackLog.debug("WXEncriptionTool", "FeedbackAPI sign after:" + String.valueOf(signature));
        return signature;
    }

    private static String toHex(byte[] bytes) {
        final StringBuilder sb = new StringBuilder();
        // A null array yields an empty string.
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            // Masking with 255 turns a signed byte into 0..255: byte -1 gives ff, and byte 10
            // gives a, which is padded below to 0a.
            String hex = Integer.toHexString(bytes[i] & 255);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toLowerCase();
    }

    private static String hmacSha1(byte[] value, byte[] keyBytes) {
        // HMAC-SHA1 yields a 20-byte MAC, so the hex result is 40 characters long.
        final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        try {
            final Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            return toHex(mac.doFinal(value));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
