/*
 * Integer range that RangeFactory returns for Integer. scaleRange widens each side by the scale
 * times the span, truncated toward zero.
 */
package range;

public class IntegerScaleRange extends NumericRange<Integer> {

    public IntegerScaleRange() {
        this(0, 0);
    }

    public IntegerScaleRange(final Integer min, final Integer max) {
        super(min, max, sj.e_2.c);
    }

    public IntegerScaleRange(final IntegerScaleRange range) {
        super(range, sj.e_2.c);
    }

    @Override
    public Range clone() {
        return new IntegerScaleRange(this);
    }

    @Override
    public void scaleRange(final double negativeScale, final double positiveScale) {
        final int rawSpan = getSpan();
        // Example: [10, 20] with span 10 and scales 0.5 each gives 5 and 25; [4, 4] with span 0
        // and scales 0.5 each gives 2 and 6.
        final int newMin = (getMin() - (int) (negativeScale * (rawSpan == 0 ? getMin() : rawSpan)));
        final int newMax = (getMax() + (int) (positiveScale * (rawSpan == 0 ? getMax() : rawSpan)));
        setRange(newMin, newMax);
    }
}
