package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.lang.reflect.Constructor;

/**
 * Creates {@link ListenableWorker} instances by reflection from their class names.
 */
public abstract class WorkerFactory {

    private static final String TAG = Logger.createTag("WorkerFactory");

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static WorkerFactory createDefault() {
        return new WorkerFactory() {
        };
    }

    /**
     * @return An instance of the {@link ListenableWorker}; {@code null} if the class is missing
     * or could not be instantiated.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static ListenableWorker createWorker(@NonNull Context appContext,
                                                @NonNull String className,
                                                @NonNull WorkerParameters params) {

        Class<? extends ListenableWorker> clazz;
        try {
            clazz = Class.forName(className).asSubclass(ListenableWorker.class);
        } catch (ClassNotFoundException e) {
            Logger.getLogger().error(TAG, "Class not found: " + className);
            return null;
        }

        Constructor<? extends ListenableWorker> constructor;
        ListenableWorker instance = null;
        try {
            constructor = clazz.getDeclaredConstructor(Context.class, WorkerParameters.class);
            instance = constructor.newInstance(appContext, params);
        } catch (Exception e) {
            Logger.getLogger().error(TAG, "Could not instantiate " + className, e);
        }
        return instance;
    }
}
