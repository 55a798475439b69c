package unnamed;

import android.app.Activity;

/**
 * Access to the app's activity stack (ActivityStack.activities, filled by the app's BaseActivity).
 */
public final class ActivityRegistry {

    private static final ActivityRegistry instance = new ActivityRegistry();

    public static ActivityRegistry getInstance() {
        return instance;
    }

    /** Takes the activity off the stack; nothing to do before the stack exists. */
    public void remove(Activity activity) {
        if (ActivityStack.activities != null) {
            ActivityStack.activities.remove(activity);
        }
    }
}
