/*
 * Sends a tracking event by combining LogCrypto's info object with the event fields, encrypting
 * that payload, signing the ciphertext and posting a versioned envelope asynchronously. It also
 * provides a helper that turns stack trace elements into text, one per line.
 */
package unnamed;

import org.json.JSONObject;

public final class LogService {
    public static void track(TrackEvent event) {
        try {
            JSONObject info = LogCrypto.buildInfo();
            JSONObject biz = new JSONObject();
            biz.put("biz_code", 1000)
                            .put("a", event.a)
                            .put("b", event.b);
            JSONObject payload = new JSONObject();
            payload.putOpt("info", info);
            payload.putOpt("biz", biz);
            Logger.log("LogService#track\n加密前：\n" + JsonFormatter.format(payload.toString()));
            String encrypted = LogCrypto.encrypt(payload);
            Logger.log("加密后：\n" + encrypted);
            // The signature covers the encrypted text, not the plain payload.
            String sign = LogCrypto.sign(encrypted);
            JSONObject request = new JSONObject();
            request.putOpt("v", "0.1");
            // The id is the same shared actionSetId that session-based reports use.
            request.putOpt("id", SessionState.getInstance().actionSetId);
            request.putOpt("data", encrypted);
            request.putOpt("sign", sign);
            Logger.log("正式请求：\n" + JsonFormatter.format(request.toString()));
            HttpRequest httpRequest = RequestFactory.getInstance().newRequest("http://log.example/log");
            httpRequest.body = request.toString().getBytes();
            httpRequest.build().enqueue(new ResponseCallback() {
                @Override
                public final void onSuccess(HttpResponse response) {
                    response.body.close();
                }

                @Override
                public final void onFailure(Throwable e) {
                    Logger.log("LogService send track request encounter error", e);
                }
            });
        } catch (Exception e) {
            // Any failure before queuing is logged here, and nothing is sent.
            Logger.error("LogService proceed track request data encounter error" + e);
        }
    }

    static String formatStackTrace(StackTraceElement[] elements) {
        // A null array gives an empty string. Each frame is followed by a newline, so two frames
        // "a" and "b" give "a\nb\n".
        if (elements == null) return "";
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : elements) {
            sb.append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }
}
