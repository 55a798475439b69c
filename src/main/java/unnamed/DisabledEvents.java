package unnamed;

import java.util.Arrays;

/**
 * Events the remote setting "embed_disabled_events" (comma-separated names) turns off; none when it
 * is not set.
 */
public final class DisabledEvents {
    public static boolean isDisabled(String event) {
        String disabled = RemoteConfig.getConfig("embed_disabled_events", "");
        return event != null && !disabled.isEmpty() && Arrays.asList(disabled.split(",")).contains(event);
    }
}
