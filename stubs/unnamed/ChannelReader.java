// Stand-in for the APK channel-reader library (not served): no channel payload is packed into this
// build's APK, so it reads no channel.
package unnamed;

import java.io.File;
import java.util.Map;

public final class ChannelReader {

    /** The channel payload of the APK, or null when it carries none. */
    public static Map<String, String> readChannelMap(File apkFile) {
        return null;
    }
}
