package unnamed;

public final class StringUtils2 {

    public static boolean isEmpty(String src) {
        if (src==null || src.length()<=0) {
            return true;
        }
        return false;
    }

    /** 按与 {@link String#hashCode()} 相同的散列算法计算字符串的 hash 值 */

    public static int computeHash(String src) {
        int hash = 0;
        int length = src.length();
        if (length > 0) {
            char[] srcChs = src.toCharArray();
            for (char srcCh : srcChs) {
                hash = 31 * hash + srcCh;
            }
        }
        return hash;
    }
}
