/*
 * Forwards the raw params of the track action to Tracker.track with a null second argument and
 * logs them. Other actions are declined.
 */
package unnamed;

public class TrackPlugin extends JsApiHandler {
	@Override
	public final boolean execute(String action, String params, CallbackContext callback) {
		if("track".equals(action)){
			Tracker.track(params,  null);
	        LogUtil.d("FeedbackAPI UT", params);
	        return true;
		}
		return false;
	}
}
