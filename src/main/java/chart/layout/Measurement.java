/*
 * A mutable per-pass tally of the eight outer and inner side sizes, written directly through its
 * public fields.
 */
package chart.layout;

/**
 * What the axis stacks ask for on each side of the series area, outside and inside it, in pixels.
 */
public class Measurement {

    public int leftOuterSize;
    public int topOuterSize;
    public int rightOuterSize;
    public int bottomOuterSize;
    public int leftInnerSize;
    public int topInnerSize;
    public int rightInnerSize;
    public int bottomInnerSize;

    /** Sets every size back to 0 for the next measure pass. */
    public void clear() {
        // Without this reset, any side that is not written again would keep the size from the
        // previous pass.
        leftOuterSize = topOuterSize = rightOuterSize = bottomOuterSize = 0;
        leftInnerSize = topInnerSize = rightInnerSize = bottomInnerSize = 0;
    }
}
