/*
 * Wraps a caller-supplied JSON array in a report envelope of device, SDK and session fields,
 * optionally adds one outcome event to that array, and posts the envelope asynchronously. The
 * success and failure entry points only fix the error code, HTTP status and start time before
 * calling the general method. Errors while building the envelope are logged and swallowed, so
 * callers never see an exception.
 */
package unnamed;

import android.os.Build;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Dp3Reporter {
    public static void reportSuccess(JSONArray body, String actionType, JSONObject actionParams, long actionTime, long startTime, String hashImei, String requestCgi) {
        // Error code 0 makes the appended event use eventId 1008 with httpStatus 200, and its
        // duration is measured from startTime.
        report(body, actionType, actionParams, actionTime, startTime, 0, null, 200, hashImei, requestCgi);
    }

    /**
     * The start time is the action time, so the event's duration is the time elapsed since the
     * action; the null hashImei and requestCgi are left out because putOpt skips null values.
     */
    public static void reportFailure(JSONArray body, String actionType, JSONObject actionParams, long actionTime, String errorMsg) {
        // Error code -1 with an error message adds a failure event that carries the message.
        report(body, actionType, actionParams, actionTime, actionTime, -1, errorMsg, -1, null, null);
    }

    public static void report(final JSONArray body, final String actionType, final JSONObject actionParams, final long actionTime, final long startTime, final int errorCode, final String errorMsg, final int httpStatus, final String hashImei, final String requestCgi) {
        // A null body sends nothing at all.
        if (body == null) return;
        try {
            final JSONObject request = new JSONObject();
            request.putOpt("bid", 10021014);
            request.putOpt("actionType", actionType);
            request.putOpt("hashImei", hashImei);
            request.putOpt("requestCgi", requestCgi);
            request.putOpt("actionTime", actionTime);
            request.putOpt("appPackageName", DeviceInfo.getPackageName());
            request.putOpt("sdkVersion", "1.4.9");
            request.putOpt("osVersion", Build.VERSION.SDK_INT);
            request.putOpt("netType", DeviceInfo.getNetType());
            request.putOpt("osType", 2);
            request.putOpt("actionSetId", SessionState.getInstance().actionSetId);
            request.putOpt("sessionId", SessionIdUtil.toSessionId(SessionState.getInstance().sessionKey));
            // The random dashless UUID makes the MD5 differ even for identical calls;
            // StringBuffer.append writes a null actionParams as "null".
            request.putOpt("uniqActionId", Md5Util.md5(new StringBuffer().append(SessionState.getInstance().actionSetId).append(actionType).append(actionParams).append(actionTime).append(UUID.randomUUID().toString().replaceAll("-", "")).toString()));
            // An error code of -1 with no error message means no event entry is appended to the body
            if (errorCode != -1 || errorMsg != null) {
                JSONObject event = new JSONObject();
                long l = System.currentTimeMillis();
                // For example, startTime 1000 and a current time of 1250 give a duration of 250.
                event.putOpt("duration", l - startTime);
                event.putOpt("httpStatus", httpStatus);
                event.putOpt("eventId", 1009);
                event.putOpt("errorCode", errorCode);
                event.putOpt("errorMsg", errorMsg);
                // Error code 0 gives 1008, and any other code gives 1009, replacing the value put
                // above.
                event.putOpt("eventId", errorCode == 0 ? 1008 : 1009);
                // The event goes into the caller's own array, so reusing one array across calls
                // accumulates events.
                body.put(event);
            }
            request.putOpt("body", body);
            Logger.log("Dp3Service#report：\n" + JsonFormatter.format(request.toString()));
            HttpRequest httpRequest = RequestFactory.getInstance().newRequest("http://report.example/stdlog");
            httpRequest.body = request.toString().getBytes();
            // The send is queued and this method returns before any response arrives; a response
            // body is closed whatever its status.
            httpRequest.build().enqueue(new ResponseCallback() {
                @Override
                public final void onSuccess(HttpResponse response) {
                    response.body.close();
                }

                @Override
                public final void onFailure(Throwable e) {
                    Logger.log("上报Dp3时发生错误：" + e.getMessage());
                }
            });
        } catch (Exception e) {
            // Any failure while building the envelope ends here, so no request is queued.
            Logger.log("处理Dp3请求时发生错误：" + e.getMessage());
        }
    }
}
