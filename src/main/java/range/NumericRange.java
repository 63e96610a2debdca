/*
 * Base for ranges over boxed numbers. It gives each bound's double form through
 * Number.doubleValue, so a null bound throws NullPointerException there.
 */
package range;

public abstract class NumericRange<T extends Number & Comparable<T>> extends BaseRange<T> {

    public NumericRange(final T min, final T max, final sj.f_2 aValueType) {
        super(min, max, aValueType);
    }

    public NumericRange(final NumericRange<T> range, final sj.f_2 aValueType) {
        super(range, aValueType);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final double getMinAsDouble() {
        return getMin().doubleValue();
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final double getMaxAsDouble() {
        return getMax().doubleValue();
    }
}
