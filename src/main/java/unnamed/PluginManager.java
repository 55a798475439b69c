/*
 * Keeps the registered plugins and sends app foreground and background changes to those that
 * subscribe. The eager singleton adds itself to the foreground tracker on API 14 and above, so
 * background raises event 2 and foreground raises event 8. A matching plugin is called directly
 * when the event is 1 or the plugin is in the plugins list. Otherwise the call is posted to a
 * handler thread created on the first dispatch.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final public class PluginManager implements AppStateListener {

	private static PluginManager instance = new PluginManager();

	private HandlerThread handlerThread = null;
	private Handler handler = null;

	private List<Plugin> plugins = new LinkedList<Plugin>();
	private List<String> excludedPlugins = new ArrayList<String>();
	private List<String> whitelist = new ArrayList<String>() {{
		add("com.ut.mini.perf.UTPerfPlugin");
	}};
	/**
	 * Registration order is dispatch order; each plugin appears at most once.
	 */
	private List<Plugin> registeredPlugins = new LinkedList<Plugin>();

    /**
     *初始化App监听
     * */
	private PluginManager() {
		if (Build.VERSION.SDK_INT >= 14) {
			ForegroundTracker.getInstance().addListener(this);
		}
	}

	public static PluginManager getInstance() {
		return instance;
	}

	/**
	 * Attaches a fresh state carrying the app context, then adds the plugin to both lists. A
	 * plugin already registered keeps its old state.
	 */
	public final synchronized void registerPlugin(Plugin plugin) {
		if (!registeredPlugins.contains(plugin)) {

			PluginState pluginState = new PluginState();
			pluginState.context = AppManager.getInstance().context;
			plugin.pluginState = pluginState;

			registeredPlugins.add(plugin);
			this.plugins.add(plugin);
		}
	}

	/**
	 * Scans every entry without stopping early, and a null array never matches. Example: 8 against
	 * {3, 8} gives true.
	 */
	final private static boolean containsEvent(int eventType, int[] eventTypes) {
		if (eventTypes != null) {
			int i = 0;
			int length = eventTypes.length;
			boolean match = false;
			while (i < length) {
				if (eventTypes[i] == eventType) {
					match = true;
				}
				i++;
			}
			return match;
		} else {
			return false;
		}
	}

	/**
	 * Returns true if at least one plugin received the event, directly or by posted message.
	 * Example: DisplayTimeTracker subscribes to 3 only, so event 2 skips it.
	 */
	private synchronized boolean dispatchEvent(int eventType) {
		boolean dispatched = false;
		// The handler thread starts once, lazily, and is reused for later events.
		if (this.handler == null) {
			handlerThread = new HandlerThread("UT-PLUGIN-ASYNC");
			handlerThread.start();
			handler = new MessageHandler(this, handlerThread.getLooper());
		}

		if (registeredPlugins.size() > 0) {

			Iterator iterator = registeredPlugins.iterator();
			while (true) {
				while (true) {
					Plugin plugin;
					do {
						if (!iterator.hasNext()) {
							return dispatched;
						}
						plugin = (Plugin) iterator.next();
						//事件类型
					} while (!containsEvent(eventType, plugin.getEventTypes()));

					// Direct calls run on the caller's thread inside this synchronized method,
					// while posted calls run later on the UT-PLUGIN-ASYNC thread.
					if (eventType == 1 || (this.plugins != null && this.plugins.contains(plugin))) {
						try {
							plugin.dispatch(eventType, null);
						} catch (Throwable e) {
							e.printStackTrace();
							// A plugin that throws does not count toward the returned result.
							continue;
						}
					} else {
						PluginManager.PluginMessage msg = new PluginMessage();
						msg.eventType = eventType;
						msg.payload = null;
						msg.plugin = plugin;
						Message message = Message.obtain();
						message.what = 1;
						message.obj = msg;
						this.handler.sendMessage(message);
					}

					dispatched = true;
				}
			}

		}
		return dispatched;
	}

	@Override
    /**
     * APP进入后台
     * */
	final public void onBackground() {
		dispatchEvent(2);
	}

    /*
     * APP进入前台
     * */
	@Override
	final public void onForeground() {
		dispatchEvent(8);
	}

	@Override
	public void onPaused(Activity activity) {
	}

	@Override
	public void onResumed(Activity activity) {
	}

	/**
	 * Carries one posted dispatch. Only dispatchEvent creates it, always with a null payload, so
	 * the handler passes null to the plugin.
	 */
	final static class PluginMessage {
		int eventType = 0;
		Object payload = null;
		Plugin plugin = null;

		private PluginMessage() {
		}
	}
}
