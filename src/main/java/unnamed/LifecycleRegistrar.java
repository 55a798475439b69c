/*
 * Hooks the shared foreground tracker into an application's activity lifecycle callbacks, and does
 * nothing for a null application.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Application;

final public class LifecycleRegistrar {

	@TargetApi(14)
	final public static void register(Application app) {
		if (app == null) {
			return;
		}

		app.registerActivityLifecycleCallbacks(ForegroundTracker.getInstance());
	}
}
