// Stand-in for the APK channel-reader library's result (not served): a channel name and its extras.
package unnamed;

import java.util.Map;

public final class ChannelInfo {
    public final String channel;
    public final Map<String, String> extras;

    public ChannelInfo(String channel, Map<String, String> extras) {
        this.channel = channel;
        this.extras = extras;
    }
}
