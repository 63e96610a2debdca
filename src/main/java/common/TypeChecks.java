/*
 * The classes are compared by identity, so primitive classes such as int.class give false.
 */
package common;

public final class TypeChecks {

    /** True for the whole-number value types. */
    public static boolean isIntegerType(Class<?> type) {
        return type == Integer.class || type == Long.class || type == Short.class || type == Byte.class;
    }

    private TypeChecks() {
    }
}
