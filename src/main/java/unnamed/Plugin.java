/*
 * Base for plugins that name the event types they accept and handle each dispatched event.
 */
package unnamed;

public abstract class Plugin {
	PluginState pluginState = null;

	public abstract void dispatch(int eventType, Object payload);

	public abstract int[] getEventTypes();

}
