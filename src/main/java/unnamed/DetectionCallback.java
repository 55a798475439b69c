/*
 * Callback contract that detectors invoke when a check matches, passing optional details.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public interface DetectionCallback {
    void onDetected(Context context, String detectionType, Map<String, Object> additionalInfo);
}
