package unnamed;

import java.util.List;
import java.util.Random;

public final class RandomUtils {
    private static final Random RANDOM = new Random();

    /**
     * A uniformly chosen element; null for a null or empty list.
     */
    public static <T> T randomElement(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(RANDOM.nextInt(list.size()));
    }

    /**
     * A number from 0 to n, both included.
     */
    public static int randomUpTo(int n) {
        return RANDOM.nextInt(n + 1);
    }

    /**
     * True with the given chance in percent: never at 0, always at 100.
     */
    public static boolean rollChance(int percent) {
        return randomUpTo(99) < percent;
    }
}
