/*
 * Null and zero-length text count as empty; spaces do not.
 */
package utils;

public final class StringUtil {

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    private StringUtil() {
    }
}
