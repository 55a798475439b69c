/*
 * Null-safe string checks, and a string hash computed by hand over the characters.
 */
package unnamed;

public final class StringUtils {

    public static boolean isEmpty(String src) {
        if (src==null || src.length()<=0) {
            return true;
        }
        return false;
    }

    /** Null-safe: two nulls are equal. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** 按与 {@link String#hashCode()} 相同的散列算法计算字符串的 hash 值 */

    public static int computeHash(String src) {
        int hash = 0;
        // src must not be null: this line dereferences it, unlike isEmpty and isEqual.
        int length = src.length();
        if (length > 0) {
            char[] srcChs = src.toCharArray();
            for (char srcCh : srcChs) {
                // For example, "ab" gives 31*97+98 = 3105; longer strings overflow int and wrap,
                // as String.hashCode does.
                hash = 31 * hash + srcCh;
            }
        }
        return hash;
    }
}
