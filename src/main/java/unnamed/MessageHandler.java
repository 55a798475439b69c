/*
 * Runs posted plugin dispatches on the looper it is given, taking the plugin, event type and
 * payload from each plugin message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler {
	private final PluginManager manager;

	MessageHandler(PluginManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	public final void handleMessage(Message msg) {
		// Messages with another what code or object type are ignored.
		if (msg.what == 1 && msg.obj instanceof PluginManager.PluginMessage) {
			PluginManager.PluginMessage pluginMessage = (PluginManager.PluginMessage) msg.obj;
			Plugin plugin = pluginMessage.plugin;
			int eventType = pluginMessage.eventType;
			Object payload = pluginMessage.payload;
			if (plugin != null) {
				try {
					// A wrapper is unpacked so the plugin sees only the inner payload.
					if (payload instanceof PayloadWrapper) {
						plugin.dispatch(eventType, ((PayloadWrapper) payload).payload);
					} else {
						plugin.dispatch(eventType, payload);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}

			}
		}
	}
}
