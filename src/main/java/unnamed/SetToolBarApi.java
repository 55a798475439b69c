/*
 * Applies the navbar text and background colours from the setToolBar params, then forwards the raw
 * params to the web view as message 406.
 */
package unnamed;

import android.graphics.Color;

import org.json.JSONObject;

public class SetToolBarApi extends JsApiHandler {

    @Override
    public final boolean execute(String action, String params, JsCallback callback) {
        if (action.contentEquals("setToolBar")) {
            FeedbackLog.debug("WVToolBarManager", "FeedbackAPI setToolBar " + String.valueOf(params));
            try {
                final JSONObject json = new JSONObject(params);
                JSONObject navbar = json.getJSONObject("navbar");
                JSONObject style = navbar.getJSONObject("style");
                //set字体颜色
                String color = style.getString("color");
                // Color.parseColor accepts forms such as #RRGGBB or a colour name and throws
                // IllegalArgumentException otherwise.
                ToolBarStyle.setTextColor(Color.parseColor(color));
                //set背景色
                String backgroundColor = style.getString("backgroundColor");
                // Both colours share one try, so a bad or missing text colour also skips the
                // background colour.
                ToolBarStyle.setBackgroundColor(Color.parseColor(backgroundColor));

            } catch (Exception e) {

            }
            // The dispatch happens whether or not the colours parsed.
            webView.dispatch(406, params);
            return true;
        }
        return false;
    }
}
