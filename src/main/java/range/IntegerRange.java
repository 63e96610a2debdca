package range;

public class IntegerRange extends NumericRange<Integer> {

    /**
     * Creates a new, empty integer range.
     */
    public IntegerRange() {
        this(0, 0);
    }

    /**
     * Creates a new integer range spanning the closed interval [min,
     * max].
     *
     * @param min The minimum value of the interval.
     * @param max The maximum value of the interval.
     */
    public IntegerRange(final Integer min, final Integer max) {
        super(min, max, sj.e_2.c);
    }

    /**
     * Creates a new integer range with the same values as another
     * range.
     *
     * @param range The range to be copied.
     */
    public IntegerRange(final IntegerRange range) {
        super(range, sj.e_2.c);
    }

    @Override
    public Range clone() {
        return new IntegerRange(this);
    }

    @Override
    public boolean isValidValues() {
        // Negative ends make the range invalid even when the base check passes.
        return super.isValidValues()
                && getMin() >= 0 &&
                getMax() >= 0;
    }


    @Override
    public void scaleRange(double negativeScale, double positiveScale) {
        final int delta = getSpan();
        final boolean zeroSpan = isSpanZero();
        // The int cast truncates toward zero; span 3 with scale 0.5 adds 1, not 1.5.
        int newMin = (getMin() - (int) (negativeScale * (zeroSpan ? getMin() : delta)));
        int newMax = (getMax() + (int) (positiveScale * (zeroSpan ? getMax() : delta)));

        // The swap keeps min at or below max; equal ends take no step here.
        if (newMin >= newMax) {
            int tempInt = newMin;
            newMin = newMax;
            newMax = tempInt;
        }

        setRange(newMin, newMax);
    }
}
