package common;

public final class ArgumentChecks {

    /** Throws IllegalArgumentException naming the argument when it is null. */
    public static <T> T requireNonNull(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
        return value;
    }

    private ArgumentChecks() {
    }
}
