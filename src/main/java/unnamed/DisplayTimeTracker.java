/*
 * Measures how long the app is shown and reports it as a page event through the default tracker.
 * Foreground and background callbacks record elapsed-realtime stamps, and on background the span
 * since the last resume is sent. Event-type 3 payloads with event id "2001" add their arg3 value
 * to a running sum, which is reported once the app is no longer on top. Activity pause and resume
 * pass to the activity monitor unless it is disabled.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;

import java.util.List;
import java.util.Map;

final public class DisplayTimeTracker extends Plugin implements AppStateListener {

	/**
	 * Sum of arg3 values from "2001" events, held until the app is seen in the background, then
	 * reset to zero after reporting.
	 */
	private long accumulatedTime = 0;

	/**
	 * Set by onForeground; stays zero until the first foreground callback.
	 */
	private long resumeTime = 0;

	/**
	 * Stamped right after each background report; zero means no earlier background yet.
	 */
	private long pauseTime = 0;

	@Override
	final public int[] getEventTypes() {
		// Subscribes only to event type 3, the one type dispatch acts on.
		return new int[] { 3};
	}


	@Override
	final public void dispatch(int eventType, Object payload) {
		if (eventType == 3) {
			Map<String, String> arg = (Map<String, String>) payload;
			if (!arg.containsKey(EventArg.EVENTID.toString())) {
				return;
			}

			if ("2001".equals(arg.get(EventArg.EVENTID.toString()))) {
				long time = 0;
				if (arg.containsKey(EventArg.ARG3.toString())) {
					String timeStr = arg.get(EventArg.ARG3.toString());
					try {
						// A non-numeric arg3 leaves time at 0, so the running sum is unchanged.
						time = Long.parseLong(timeStr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				this.accumulatedTime += time;
				// Example: two "2001" events with arg3 300 and 500 while the app is on top give a
				// sum of 800, which is reported and cleared only once this check returns true.
				if (isAppInBackground()) {
					recordDisplayTime(accumulatedTime);
					accumulatedTime=0;
				}
			}

			return;
		}
	}

	/**
	 * Returns background when there is no context, package name or activity manager. Otherwise the
	 * app counts as in front only if its package name contains the top task's package. A failure
	 * reading tasks, or an empty task list, counts as background, while any other failure returns
	 * false.
	 */
	final private static boolean isAppInBackground() {
		try {
			Context ctx = AppContext.getInstance().context;
			boolean topActivity = false;
			if (ctx == null) {
				return true;
			} else {
				String pkgName = ctx.getPackageName();
				if (pkgName == null) {
					return true;
				} else {
					ActivityManager am = (ActivityManager) ctx.getSystemService("activity");
					if (am == null) {
						return true;
					} else {
						try {
							List tasks = am.getRunningTasks(1);
							if (tasks != null) {
								if (tasks.size() > 0) {
									ComponentName cn = ((ActivityManager.RunningTaskInfo) tasks.get(0)).topActivity;
									if (cn != null) {
										if (pkgName.contains(cn.getPackageName())) {
											topActivity = true;
										} else {
											topActivity = false;
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						return topActivity ? false : true;
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
	}

	private void recordDisplayTime(long time) {
		if (!ConfigManager.getInstance().isDisabled()) {
			// Zero or negative spans are dropped, and nothing at all is sent while the config
			// manager reports disabled.
			if (time <= 0L) {
				return;
			}

            long pause = SystemClock.elapsedRealtime();
            // Example: a report at 10000 ms with an earlier pause stamp of 4000 sends arg2 6000,
            // and the very first report sends 0.
            if(0 != pauseTime){
                pause = pause - pauseTime;
            }else{
                pause = 0;
            }
			// Page "UT", arg1 the shown time, arg2 the gap since the previous background.
			PageEventBuilder builder = new PageEventBuilder("UT",String.valueOf(time),String.valueOf(pause));

			Tracker defaultTracker = TrackerFactory.getInstance().getDefaultTracker();
			if (defaultTracker != null) {
				HitBuilders.EventBuilder eventBuilder = builder;
				defaultTracker.send(eventBuilder.build());
			} else {
				Logger2.error("Record app display event error", "Fatal Error,must call setRequestAuthentication method first.");
			}
		}
	}

	@Override
	final public void onBackground() {
		long backTime = SystemClock.elapsedRealtime();
		// If onForeground never ran, resumeTime is 0 and the span covers everything since boot.
		long time = backTime - resumeTime;
		recordDisplayTime(time);

		// Stamped after the report, so that report's gap still uses the previous background time.
		pauseTime=SystemClock.elapsedRealtime();
	}

	@Override
	final public void onForeground() {
		resumeTime = SystemClock.elapsedRealtime();
	}

	@Override
    /**
     * 页面pause回调
     * */
	public void onPaused(Activity activity) {

		ActivityMonitor m = ActivityMonitor.getInstance();
		if(!m.disabled) {
			m.onPaused(activity);
		}

	}

	@Override
    /**
     * 页面resume回调
     * */
	public void onResumed(Activity activity) {
		ActivityMonitor m = ActivityMonitor.getInstance();
		if(!m.disabled) {
			m.onResumed(activity);
		}
	}
}
