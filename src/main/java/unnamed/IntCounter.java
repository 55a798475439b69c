/*
 * Holds a private map from string keys to integer counts; the class has no members that read or
 * change it.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class IntCounter {

    private Map<String, Integer> counts = new HashMap<>();

}
