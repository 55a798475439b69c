/*
 * Handles the JS down action by hiding the soft keyboard for the feedback activity's window. It
 * returns true only once the hide call has been made; a missing context, any other action, an
 * activity that is not yet set or any exception gives false.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardApi extends JsApiHandler {

    @Override
    public final boolean execute(String action, String params, JsCallback callbackContext) {
        if (FeedbackConfig.getContext() == null || !"down".equals(action)) {
            return false;
        }
        try {
            final InputMethodManager imm = (InputMethodManager) FeedbackConfig.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (FeedbackSession.feedbackActivity == null) {
                FeedbackLog.debug("WXKeyboard", "Feedback activity has not initialized");
                return false;
            }
            // The decor view's window token names the window whose input is closed; flag 0 passes
            // no extra hide options.
            imm.hideSoftInputFromWindow(FeedbackSession.feedbackActivity.getWindow().getDecorView().getWindowToken(), 0);
            FeedbackLog.debug("WXKeyboard", "hideSoftInputFromWindow ok");
            return true;
        } catch (Exception e) {
            FeedbackLog.debug("WXKeyboard", e.getMessage());
        }
        return false;
    }

}
