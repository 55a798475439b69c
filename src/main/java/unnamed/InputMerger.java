package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import androidx.work.Data;

import java.util.List;

/**
 * Combines a list of {@link Data} inputs into a single {@link Data}.
 */
abstract public class InputMerger {

    private static final String TAG = Logger.createTag("InputMerger");

    /**
     * Instantiates a new {@link InputMerger} given its fully qualified
     * class name.
     *
     * @param className The class name of the InputMerger implementation
     * @return The instance of the InputMerger, or null if it cannot be created
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static InputMerger fromClassName(String className) {
        // The class must have a public no-argument constructor and extend InputMerger. A missing
        // class, failed construction or wrong type is logged and gives null, so callers must check
        // for null.
        try {
            Class<?> clazz = Class.forName(className);
            return (InputMerger) clazz.newInstance();
        } catch (Exception e) {
            Logger.getLogger().error(TAG, "Trouble instantiating + " + className, e);
        }
        return null;
    }

    /**
     * Merge a {@link List} of {@link Data} objects
     * into a single {@link Data} object.
     *
     * @param inputs A {@link List} of {@link Data} objects
     * @return A single {@link Data} object computed from the inputs
     */
    public abstract @NonNull
    Data merge(@NonNull List<Data> inputs);
}
