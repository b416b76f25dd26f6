package unnamed;

public final class StringUtils {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** Whether both are equal, the case counted unless ignoreCase; false when text is null. */
    public static boolean matches(String text, String other, boolean ignoreCase) {
        return text != null && (ignoreCase ? text.equalsIgnoreCase(other) : text.equals(other));
    }
}
