/*
 * Static checks that throw IllegalArgumentException. The null checks all end in notNull, whose
 * message is just the given name. Every strict cast ends in cast, whose message names the expected
 * class and the actual one.
 */
package util;

/**
 * Argument checks of the chart and event code: a null or an object of the wrong type fails at once,
 * naming the argument.
 */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void notNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name);
        }
    }

    public static void checkNotNull(Object value, String name) {
        notNull(value, name);
    }

    public static void requireNonNull(Object value, String name) {
        notNull(value, name);
    }

    // The casts below throw when value is not an instance of type; cast and requireInstance
    // also refuse null.
    public static <T> T cast(Object value, Class<T> type) {
        // isInstance is false for null, so null fails here with a message ending in null.
        if (!type.isInstance(value)) {
            throw new IllegalArgumentException("Expected " + type.getName() + ", got " + (value == null ? null : value.getClass().getName()));
        }
        return type.cast(value);
    }

    public static <T> T requireInstance(Object value, Class<T> type) {
        return cast(value, type);
    }

    /**
     * requireInstanceOf, asInstance and checkedCast refuse null as well, since they run the same
     * check.
     */
    public static <T> T requireInstanceOf(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T asInstance(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T checkedCast(Object value, Class<T> type) {
        return cast(value, type);
    }

    // Null passes; any other value must be an instance of type.
    public static <T> T nullableCast(Object value, Class<T> type) {
        return value == null ? null : cast(value, type);
    }

    // Null when value is not an instance of type.
    public static <T> T safeCast(Object value, Class<T> type) {
        // Unlike nullableCast, a non-null value of the wrong type also gives null rather than
        // throwing.
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
