/*
 * Per-plugin state attached at registration, holding the app context and a debug flag that
 * defaults to false.
 */
package unnamed;

import android.content.Context;

final public class PluginState {
	private boolean initialized = false;

	Context context = null;
	boolean debugEnabled = false;
}
