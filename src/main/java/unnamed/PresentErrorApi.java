/*
 * Shows the session's error page for the presentError action, using errorMsg from the params. If
 * the params fail to parse or lack a field, the message stays empty and the code stays
 * UNKNOWN_ERROR's.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class PresentErrorApi extends JsApiHandler {

    @Override
    public final boolean execute(String action, String params, JsCallback callback) {
        if ("presentError".equals(action)) {
            FeedbackLog.debug("WXErrorPage", "FeedbackAPI presentError" + String.valueOf(params));
            String msg = "";
            int errCode = ErrorCode.UNKNOWN_ERROR.code;
            try {
                JSONObject json = new JSONObject(params);
                // errorMsg is read before errorCode, so params with a message but no code still
                // show that message.
                msg = json.getString("errorMsg");
                errCode = json.getInt("errorCode");
            } catch (Exception e) {
            }
            final ErrorPageLoader errorLoader = FeedbackSession.errorPageLoader;
            // The page is shown in the context of the web view that made the call.
            final Context context = webView.context;
            ErrorCode.fromCode(errCode);
            errorLoader.show(context, msg);
            return true;
        }
        return false;
    }

}
