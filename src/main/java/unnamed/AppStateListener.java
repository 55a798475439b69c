/*
 * Callbacks for activity pause and resume and for the whole app moving between background and
 * foreground.
 */
package unnamed;

import android.app.Activity;

public interface AppStateListener {

	public void onPaused(Activity activity);

	public void onResumed(Activity activity);

	public void onBackground();

	public void onForeground();
}
