/*
 * Acknowledges the onLoginStatus action: the params must be JSON with a string msg, otherwise the
 * callback gets an HY_PARAM_ERR error.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginStatusApi extends JsApiHandler {

    @Override
    public final boolean execute(String action, String params, JsCallback callback) {
        if ("onLoginStatus".equals(action)) {
            try {
                final JSONObject json = new JSONObject(params);
                // The values read are not kept; getString throws JSONException when msg is
                // missing, while optInt never throws.
                json.optInt("code");
                json.getString("msg");
                callback.success(new JsResult());
            } catch (final JSONException e) {
                final JsResult result = new JsResult();
                result.setResult("HY_PARAM_ERR");
                callback.error(result);
            }
            return true;
        }
        return false;
    }
}
