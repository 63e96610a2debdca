package conversion;

import java.util.Date;

/**
 * The converter of each series value type.
 */
public final class ValueConverters {

    /**
     * -Double.MAX_VALUE is the lowest double; Double.MIN_VALUE would be the smallest positive one,
     * which is why it is not used.
     */
    private static final ValueConverter DOUBLE = new NumberConverter(-Double.MAX_VALUE, Double.MAX_VALUE) {
        public Comparable fromDouble(double value) { return value; }
    };
    private static final ValueConverter FLOAT = new NumberConverter(-Float.MAX_VALUE, Float.MAX_VALUE) {
        public Comparable fromDouble(double value) { return (float) value; }
    };
    private static final ValueConverter INTEGER = new NumberConverter(Integer.MIN_VALUE, Integer.MAX_VALUE) {
        public Comparable fromDouble(double value) { return (int) value; }
    };
    private static final ValueConverter LONG = new NumberConverter(Long.MIN_VALUE, Long.MAX_VALUE) {
        // The (long) cast truncates toward zero and clamps doubles beyond the long range to its
        // bounds.
        public Comparable fromDouble(double value) { return (long) value; }
    };
    private static final ValueConverter SHORT = new NumberConverter(Short.MIN_VALUE, Short.MAX_VALUE) {
        public Comparable fromDouble(double value) { return (short) value; }
    };
    private static final ValueConverter BYTE = new NumberConverter(Byte.MIN_VALUE, Byte.MAX_VALUE) {
        public Comparable fromDouble(double value) { return (byte) value; }
    };
    private static final ValueConverter DATE = new ValueConverter() {
        public Comparable fromDouble(double value) { return new Date((long) value); }
        public double toDouble(Comparable value) { return ((Date) value).getTime(); }
        // The lower bound is epoch millisecond 0, so earlier instants, which have negative times,
        // lie below getMin.
        public Comparable getMin() { return new Date(0L); }
        public Comparable getMax() { return new Date(Long.MAX_VALUE); }
    };

    public static ValueConverter forType(Class<?> type) {
        if (type == Double.class) return DOUBLE;
        if (type == Float.class) return FLOAT;
        if (type == Integer.class) return INTEGER;
        if (type == Long.class) return LONG;
        if (type == Short.class) return SHORT;
        if (type == Byte.class) return BYTE;
        if (type == Date.class) return DATE;
        throw new UnsupportedOperationException("no converter for " + type);
    }

    private abstract static class NumberConverter implements ValueConverter {
        private final double min;
        private final double max;

        NumberConverter(double min, double max) {
            this.min = min;
            this.max = max;
        }

        public double toDouble(Comparable value) { return ((Number) value).doubleValue(); }
        /**
         * Example: INTEGER stores Integer.MIN_VALUE as a double, and fromDouble casts it back to
         * the Integer -2147483648 exactly.
         */
        public Comparable getMin() { return fromDouble(min); }
        public Comparable getMax() { return fromDouble(max); }
    }

    private ValueConverters() {
    }
}
