/*
 * Handles the getInfo action: it gathers key-value strings from InfoCollector, adds the session's
 * feedback message attributes when they are set, and returns everything as one JSON object under
 * data through the success callback.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInfoApi extends JsApiHandler {

    /**
     * 获取基本信息
     */
    private synchronized void replyInfo(final JsCallback wvcallbackcontext) {
        final JsResult result = new JsResult();
        final Map<String, String> hashMap = InfoCollector.collect(context);
        final JSONObject json = new JSONObject();
        // Each collected pair becomes a top-level string field; a put that fails is logged and
        // skipped, so the other pairs are still sent.
        for (final Map.Entry<String, String> entry : hashMap.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        if (FeedbackSession.messageAttributes != null) {
            try {
                // The attributes are stored as their string form, not as a nested object.
                json.put("feedback_message_attri", FeedbackSession.messageAttributes.toString());
            } catch (final JSONException e2) {
                e2.printStackTrace();
            }
        }

        result.put("data", json);
        // With no callback the collected data is built but never delivered.
        if (wvcallbackcontext != null) {
            wvcallbackcontext.success(result);
        }

    }

    @Override
    public final boolean execute(final String action, final String params, final JsCallback callbackContext) {
        // Any other action returns false to mark it as not handled.
        if ("getInfo".equals(action)) {
            replyInfo(callbackContext);
            return true;
        }
        return false;
    }
}
