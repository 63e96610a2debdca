package range;

public class ShortRange extends NumericRange<Short> {

    /**
     * Creates a new, empty short range.
     */
    public ShortRange() {
        this((short) 0, (short) 0);
    }

    /**
     * Creates a new short range spanning the closed interval [min,
     * max].
     *
     * @param min The minimum value of the interval.
     * @param max The maximum value of the interval.
     */
    public ShortRange(final Short min, final Short max) {
        super(min, max, sj.e_2.e);
    }

    /**
     * Creates a new short range with the same values as another
     * range.
     *
     * @param range The range to be copied.
     */
    public ShortRange(final ShortRange range) {
        super(range, sj.e_2.e);
    }

    @Override
    public Range clone() {
        return new ShortRange(this);
    }

    @Override
    public void scaleRange(double negativeScale, double positiveScale) {
        final short delta = getSpan();
        // The product is a double and is truncated to short, so values past the short limits wrap
        // around.
        final short newMin = (short) (getMin() - (delta == 0 ? getMin() : delta) * negativeScale);
        final short newMax = (short) (getMax() + (delta == 0 ? getMax() : delta) * positiveScale);
        // There is no swap, so a negative scale can leave min above max.
        setRange(newMin, newMax);
    }
}
