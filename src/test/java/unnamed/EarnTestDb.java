package unnamed;

import java.lang.reflect.Field;

/**
 * Test support: Robolectric gives every test a new application and data folder, while the DB
 * singletons are static and would keep the previous test's closed database. Clears them.
 */
public final class EarnTestDb {

    public static void reset() {
        for (Class<?> c : new Class<?>[]{DatabaseManager.class, CoinRecordManager.class,
                ActivityRepository.class, AwardRecordManager.class}) {
            try {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }
}
