/*
 * Double range whose scaleRange pushes each bound outward by a share of the span, or by a share of
 * the bound itself when the span is zero.
 */
package range;

public class DoubleRange extends NumericRange<Double> {

    public DoubleRange() {
        this(0.0, 0.0);
    }

    public DoubleRange(final Double aMin, final Double aMax) {
        super(aMin, aMax, sj.e_2.a);
    }

    public DoubleRange(final DoubleRange aRange) {
        super(aRange, sj.e_2.a);
    }

    @Override
    public Range clone() {
        return new DoubleRange(this);
    }

    @Override
    public boolean isSpanZero() {
        return mj.e_2.c(getSpan());
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public void scaleRange(double negativeScale, double positiveScale) {
        final double delta = getSpan();
        final boolean zeroSpan = isSpanZero();
        // Example: [0, 10] with span 10 and scales 0.5 each gives newMin -5 and newMax 15; [5, 5]
        // with scales 0.1 each gives 4.5 and 5.5.
        double newMin = getMin() - negativeScale * (zeroSpan ? getMin() : delta);

        double newMax = getMax() + positiveScale * (zeroSpan ? getMax() : delta);

        if (newMin >= newMax) {
            double tempDouble = newMin;
            newMin = newMax;
            newMax = tempDouble;
        }

        // When mj.e_2.c holds for both the difference and newMin, the result becomes [-1, 1].
        if (mj.e_2.c(newMin - newMax) && mj.e_2.c(newMin)) {
            newMin = -1.0;
            newMax = 1.0;
        }

        setRange(newMin, newMax);
    }
}
