// Stand-in for the MobTech SMS SDK (cn.smssdk, not served): makes a 4-digit code per phone number,
// writes it to the log in place of the text message, and verifies a submitted code against it.
// Results reach every registered EventHandler on a background thread.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    /** Makes a new code for the number and "sends" it: the message goes to the log. */
    public static void getVerificationCode(String country, String phone) {
        if (phone == null || !phone.matches("\\d{5,15}")) {
            deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("invalid phone number"));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (codes) {
            codes.put(country + "-" + phone, code);
        }
        Log.i(TAG, "SMS to +" + country + " " + phone + ": verification code " + code);
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    /** Checks the code against the last one made for the number; a right code is used up. */
    public static void submitVerificationCode(String country, String phone, String code) {
        boolean ok;
        synchronized (codes) {
            String key = country + "-" + phone;
            ok = code != null && code.equals(codes.get(key));
            if (ok) {
                codes.remove(key);
            }
        }
        if (ok) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalStateException("wrong verification code"));
        }
    }

    private static void deliver(final int event, final int result, final Object data) {
        final List<EventHandler> targets;
        synchronized (handlers) {
            targets = new ArrayList<>(handlers);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : targets) {
                    handler.afterEvent(event, result, data);
                }
            }
        }, "SMSSDK").start();
    }
}
