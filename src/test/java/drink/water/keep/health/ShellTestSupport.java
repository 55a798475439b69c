package drink.water.keep.health;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import unnamed.UserStore;

/** Waits on the paused main looper for replies of the backend stand-in. */
public final class ShellTestSupport {

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in 5 s", condition.getAsBoolean());
    }

    /**
     * The visitor login that the Application starts: done once its user is stored. Also lets
     * ButterKnife clicks through: its re-enabling runnable from an earlier test never runs, as each
     * test starts with an empty main looper.
     */
    public static void awaitLogin() throws InterruptedException {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        waitFor(() -> UserStore.loadUser() != null);
    }
}
