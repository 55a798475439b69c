/*
 * Turns activity lifecycle callbacks into app-wide foreground and background notices for
 * registered listeners. A count rises on each activity start and falls on each stop. The first
 * start while not foregrounded fires onForeground. Reaching zero schedules a task 1000 ms later
 * that fires onBackground unless another start cancels it first. Pause and resume go straight to
 * every listener, and every walk of the list holds its lock.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

@TargetApi(14)
final public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

	private static ForegroundTracker instance = null;

	/**
	 * Started minus stopped activities; zero triggers the delayed background check.
	 */
	private int activityCount = 0;
	/**
	 * True from the first start until the delayed task runs, so further starts do not repeat
	 * onForeground.
	 */
	private boolean foregrounded = false;
	private ScheduledFuture<?> delayedStop = null;
	private Object stopLock = new Object();

	/**
	 * Notified in insertion order; duplicates are kept, so a listener added twice gets each call
	 * twice.
	 */
	private List<AppStateListener> listeners = new LinkedList<AppStateListener>();
	private Object listenersLock = new Object();

	private ForegroundTracker() {

	}

	/**
	 * Creates the instance lazily; synchronization makes concurrent first calls share one object.
	 */
	public static synchronized ForegroundTracker getInstance() {
		if (instance == null) {
			instance = new ForegroundTracker();
		}
		return instance;
	}

	final public void addListener(AppStateListener listener) {
		synchronized (listenersLock) {
			listeners.add(listener);
		}
	}

	private void cancelPendingStop() {
		synchronized (stopLock) {
			// Cancels by the same id 11 the background task is scheduled under in
			// onActivityStopped.
			TaskScheduler.getInstance().cancel(11);
		}
	}

	@Override
	final public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		synchronized (listenersLock) {
			for (AppStateListener listener : listeners) {
			}
		}
	}

	@Override
	final public void onActivityDestroyed(Activity activity) {
		synchronized (listenersLock) {
			for (AppStateListener listener : listeners) {
			}
		}
	}

	@Override
	final public void onActivityPaused(Activity activity) {
        synchronized (listenersLock) {
            for (AppStateListener listener : listeners) {
                listener.onPaused(activity);
            }
        }
	}

	@Override
	final public void onActivityResumed(Activity activity) {
        synchronized (listenersLock) {
            for (AppStateListener listener : listeners) {
                listener.onResumed(activity);
            }
        }
	}

	@Override
	final public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		synchronized (listenersLock) {
			for (AppStateListener listener : listeners) {
			}
		}
	}

	@Override
	final public void onActivityStarted(Activity activity) {
		// whenever an Activity.onStart() comes in, we'll cancel a pending background notification
		cancelPendingStop();

		// Example: switching from activity A to B gives B's start (count 2) before A's stop (count
		// 1), so no background task is scheduled.
		activityCount++;
		if (!foregrounded) {
			// Activity in foreground
			synchronized (listenersLock) {
				for (AppStateListener listener : listeners) {
					listener.onForeground();
				}
			}
		}

		foregrounded = true;
	}

	@Override
	final public void onActivityStopped(Activity activity) {
		activityCount--;
		if (activityCount == 0) {
			// activity might have just switched to a new one, so wait a short interval before calling
			// onBackground() -- if we don't cancel it in between.
			cancelPendingStop();
			// Example: if the last activity stops at time t, listeners get onBackground at t+1000
			// ms unless an activity starts first and cancels task 11.
			TaskScheduler.getInstance().schedule(11, new BackgroundTask(),
					1000L);
		}
	}

	final private class BackgroundTask implements Runnable {

		@Override
		final public void run() {
			// Cleared before notifying, so the next activity start fires onForeground again.
			foregrounded = false;
			synchronized (listenersLock) {
				for (AppStateListener listener : listeners) {
					listener.onBackground();
				}
			}
		}
	}
}
