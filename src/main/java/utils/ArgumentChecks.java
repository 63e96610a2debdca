package utils;

public final class ArgumentChecks {

    /** The value itself when it is of the given type, else IllegalArgumentException. */
    public static Object requireInstanceOf(Object value, Class<?> type) {
        if (!type.isInstance(value)) {
            throw new IllegalArgumentException("expected " + type.getSimpleName() + ", got " + value);
        }
        return value;
    }

    private ArgumentChecks() {
    }
}
