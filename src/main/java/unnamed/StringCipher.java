package unnamed;

/**
 * Behind StringResolver. It decodes nothing: the value is returned as given ("" for null), so
 * callers always get a string.
 */
public final class StringCipher {
    public StringCipher() {
    }

    public static String decrypt(String value, String key) {
        return value == null ? "" : value;
    }
}
