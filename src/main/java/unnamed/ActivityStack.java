/*
 * Holds a shared instance slot and a static stack of activities.
 */
package unnamed;

import android.app.Activity;

import java.util.Stack;

final public class ActivityStack {

    public static ActivityStack instance;
    public static Stack<Activity> activities;
}
