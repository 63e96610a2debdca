/*
 * Float range whose scaleRange moves each bound outward by the scale times the span, or the scale
 * times the bound when the span counts as zero.
 */
package range;

public class FloatRange extends NumericRange<Float> {

    public FloatRange() {
        this(0.0f, 0.0f);
    }

    public FloatRange(final Float aMin, final Float aMax) {
        super(aMin, aMax, sj.e_2.b);
    }

    public FloatRange(final FloatRange aRange) {
        super(aRange, sj.e_2.b);
    }

    @Override
    public Range clone() {
        return new FloatRange(this);
    }

    @Override
    public boolean isSpanZero() {
        return mj.e_2.c(getSpan().floatValue());
    }

    @Override
    public void scaleRange(double negativeScale, double positiveScale) {
        final Float delta = getSpan();
        final boolean zeroSpan = isSpanZero();
        final float newMin = getMin() - (float) negativeScale * (zeroSpan ? getMin() : delta);
        final float newMax = getMax() + (float) positiveScale * (zeroSpan ? getMax() : delta);
        // The pair goes to setRange without reordering, so with a negative scale newMin can end up
        // above newMax.
        setRange(newMin, newMax);
    }
}
