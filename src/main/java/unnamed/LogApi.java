/*
 * Writes the params of the JS log action to the debug log and reports it handled; other actions
 * return false.
 */
package unnamed;

public class LogApi extends JsApiHandler {

    @Override
    public final boolean execute(String action, String params, JsCallback callback) {
        if ("log".equals(action)) {
            // String.valueOf turns null params into the text null.
            FeedbackLog.debug("WXLog", "FeedbackAPI log " + String.valueOf(params));
            return true;
        }
        return false;
    }
}
