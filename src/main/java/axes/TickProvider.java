/*
 * Recomputes the tick lists in place on each pass. update clears them, takes a round step from
 * niceStep, lays major ticks on multiples of that step, and puts a minor tick midway between each
 * pair of neighbouring majors.
 */
package axes;

import com.ixvevio.core.model.DoubleValues;

import range.Range;

/**
 * The tick provider of an axis: places major ticks at round steps across the visible range, at
 * most maxTicks of them.
 */
public class TickProvider {

    private final TickCoordinates tickCoordinates = new TickCoordinates();

    public TickCoordinates getTickCoordinates() {
        return tickCoordinates;
    }

    /** The round step (1, 2 or 5 times a power of ten) that gives at most maxTicks ticks. */
    public static double niceStep(double span, int maxTicks) {
        // A maxTicks below 1 counts as 1. Example: span 97 with maxTicks 5 gives raw 19.4 and
        // power 10; 1 times 10 is too small, so the step is 20.
        double raw = span / Math.max(maxTicks, 1);
        double power = Math.pow(10, Math.floor(Math.log10(raw)));
        double[] factors = {1, 2, 5, 10};
        for (double factor : factors) {
            if (factor * power >= raw) {
                return factor * power;
            }
        }
        return 10 * power;
    }

    public void update(Range visibleRange, int maxTicks) {
        DoubleValues major = tickCoordinates.getMajorTicks();
        major.clear();
        tickCoordinates.getMinorTicks().clear();
        double min = visibleRange.getMinAsDouble();
        double max = visibleRange.getMaxAsDouble();
        double span = max - min;
        // The negated test also rejects NaN, so an empty, reversed or unbounded range leaves both
        // lists empty.
        if (!(span > 0) || Double.isInfinite(span)) {
            return;
        }
        double step = niceStep(span, maxTicks);
        // Starts at the first multiple of step at or above min; the small tolerance keeps a tick
        // at max despite rounding. Example: range 3 to 97 with step 20 gives majors 20, 40, 60, 80
        // and minors 30, 50, 70.
        for (double tick = Math.ceil(min / step) * step; tick <= max + step * 1e-9; tick += step) {
            major.add(tick);
        }
        for (int i = 0; i + 1 < major.size(); i++) {
            tickCoordinates.getMinorTicks().add((major.get(i) + major.get(i + 1)) / 2);
        }
    }

    /**
     * The ticks of one layout pass, as data values.
     */
    public static class TickCoordinates {

        private final DoubleValues majorTicks = new DoubleValues();

        public DoubleValues getMajorTicks() {
            return majorTicks;
        }

        private final DoubleValues minorTicks = new DoubleValues();

        /** The minor ticks: the middle of each pair of major ticks. */
        public DoubleValues getMinorTicks() {
            return minorTicks;
        }
    }
}
