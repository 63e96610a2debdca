/*
 * Long range whose scaleRange widens each bound by the scale times the span, or the scale times
 * the bound when the span is zero, casting each product to long.
 */
package range;

public class LongRange extends NumericRange<Long> {

    public LongRange() {
        this(0L, 0L);
    }

    public LongRange(final Long min, final Long max) {
        super(min, max, sj.e_2.d);
    }

    public LongRange(final LongRange range) {
        super(range, sj.e_2.d);
    }

    @Override
    public Range clone() {
        return new LongRange(this);
    }

    @Override
    public void scaleRange(final double negativeScale, final double positiveScale) {
        final long rawSpan = getSpan();
        // Example: [100, 200] with span 100 and scales 0.25 each gives 75 and 225.
        final long newMin = (getMin() - (long) (negativeScale * (rawSpan == 0 ? getMin() : rawSpan)));
        final long newMax = (getMax() + (long) (positiveScale * (rawSpan == 0 ? getMax() : rawSpan)));
        setRange(newMin, newMax);
    }
}
