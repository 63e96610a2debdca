/*
 * Date range whose double forms are epoch milliseconds. scaleRange widens each side by a multiple
 * of the span, and it applies the result only inside a fixed millisecond window.
 */
package range;

import java.util.Date;

public class DateRange extends BaseRange<Date> {

    public DateRange() {
        this(mj.c_2.i, mj.c_2.i);
    }

    public DateRange(final Date aMin, final Date aMax) {
        super(aMin, aMax, sj.e_2.g);
    }

    public DateRange(final BaseRange<Date> aRange) {
        super(aRange, sj.e_2.g);
    }

    @Override
    public double getMinAsDouble() {
        return getMin().getTime();
    }

    @Override
    public double getMaxAsDouble() {
        return getMax().getTime();
    }

    @Override
    public Range clone() {
        return new DateRange(this);
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    public void scaleRange(double negativeScale, double positiveScale) {
        Date minDate = getMin();
        Date maxDate = getMax();
        if (mj.a_2.l(minDate) && mj.a_2.l(maxDate)) {
            long rawSpan = getSpan().getTime();
            final boolean zeroSpan = isSpanZero();
            // With a zero span, the bound's own millisecond value is scaled instead, so [t, t]
            // with positiveScale 0.1 raises max by a tenth of t; the cast to long drops any
            // fraction.
            long newMax = (long) (maxDate.getTime() + positiveScale * (zeroSpan ? maxDate.getTime() : rawSpan));
            long newMin = (long) (minDate.getTime() - negativeScale * (zeroSpan ? minDate.getTime() : rawSpan));

            // only apply results inside the supported millisecond span
            if (newMax <= 315555177599999L && newMin >= 0L) {
                // When the window check above fails, the range stays as it was and no observer is
                // told.
                if (newMin < newMax) {
                    long tmp = newMin;
                    newMin = newMax;
                    newMax = tmp;
                }

                // newMax now holds the smaller value
                setRange(new Date(newMax), new Date(newMin));
            }
        }
    }
}
