package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Events the remote setting "embed_disabled_events" (comma-separated names) turns off; none when it
 * is not set.
 */
public final class RemoteConfig2 {
    public static boolean isDisabled(String event) {
        List<String> disabled = Arrays.asList(RemoteConfig.getConfig("embed_disabled_events", "").split(","));
        return event != null && disabled.contains(event);
    }
}
