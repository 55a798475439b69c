package unnamed;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** True when the whole input matches; a null input never matches. */
    public static boolean matchesRegex(String input, String regex) {
        return input != null && Pattern.matches(regex, input);
    }
}
