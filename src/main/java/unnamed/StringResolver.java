package unnamed;

public final class StringResolver {

    private static final StringCipher cipher = new StringCipher();

    public static String resolve(String value) {
        return StringCipher.decrypt(value,"PLACEHOLDER_KEY_");
    }
}
