/*
 * Holds one eagerly created, shared set of application settings (token, app key, channel and
 * display-time tracker), reached through getInstance.
 */
package unnamed;

final public class AppConfig {

	private static AppConfig instance = new AppConfig();


	private String token = null;

    /**
     *
     * 应用的appKey
     * */
	public String appKey = null;

	public String channel = null;

	private DisplayTimeTracker tracker = null;

	private boolean ready = false;

	public final synchronized void setTracker(final DisplayTimeTracker tracker){
		this.tracker = tracker;
	}

	public static AppConfig getInstance() {
		return instance;
	}


}
