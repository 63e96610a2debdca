/*
 * Maps a value class to a factory that makes a matching range. Double, Float, Integer, Short, Long
 * and Date each get a factory, kept in a static map filled when the class loads, and Integer maps
 * to IntegerScaleRange. Both create methods return null for classes with no entry. cloneRange
 * relies on Range.clone and returns null after passing any CloneNotSupportedException to the chart
 * error handler.
 */
package range;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RangeFactory {

    public static final jj.InstanceFactory doubleFactory = new jj.InstanceFactory() {
        @Override
        public Range a() {
            return new DoubleRange();
        }
    };

    public static final jj.InstanceFactory floatFactory = new jj.InstanceFactory() {
        @Override
        public Range a() {
            return new FloatRange();
        }
    };

    public static final jj.InstanceFactory integerFactory = new jj.InstanceFactory() {
        @Override
        public Range a() {
            return new IntegerScaleRange();
        }
    };

    public static final jj.InstanceFactory shortFactory = new jj.InstanceFactory() {
        @Override
        public Range a() {
            return new ShortRange();
        }
    };

    public static final jj.InstanceFactory longFactory = new jj.InstanceFactory() {
        @Override
        public Range a() {
            return new LongRange();
        }
    };

    public static final jj.InstanceFactory dateFactory = new jj.InstanceFactory() {
        @Override
        public Range a() {
            return new DateRange();
        }
    };

    /**
     * Looked up by exact class key, so a subclass of a registered class finds no entry.
     */
    private static final Map<Class<?>, jj.InstanceFactory> factories = new HashMap<>();

    static {
        factories.put(Double.class, doubleFactory);
        factories.put(Float.class, floatFactory);
        factories.put(Integer.class, integerFactory);
        factories.put(Short.class, shortFactory);
        factories.put(Long.class, longFactory);
        factories.put(Date.class, dateFactory);
    }

    public static Range cloneRange(final Range range) {
        Range result = null;
        try {
            // lets the checked catch below compile, clone() declares no exception
            if (false) {
                throw (CloneNotSupportedException) null;
            }
            result = range.clone();
        } catch (CloneNotSupportedException ex) {
            // After the handler runs, result is still null, and that null is returned.
            mj.ChartErrorHandler.c().b(ex);
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public static Range createRange(final Class<?> rangeClass) {
        // Returns null for a class with no registered factory.
        final jj.InstanceFactory factory = (jj.InstanceFactory) factories.get(rangeClass);
        return factory != null ? (Range) factory.a() : null;
    }

    @SuppressWarnings("unchecked")
    public static Range createRangeWithBounds(final Class<?> rangeClass, Comparable udpMin, Comparable udpMax) {
        final jj.InstanceFactory factory = (jj.InstanceFactory) factories.get(rangeClass);
        Range result;
        if (factory != null) {
            result = (Range) factory.a();
            // The bounds are applied as given, with no check against the range type;
            // createRangeWithBounds(Double.class, 1.0, 2.0) yields a DoubleRange from 1.0 to 2.0.
            result.setRange(udpMin, udpMax);
        } else {
            result = null;
        }

        return result;
    }
}
