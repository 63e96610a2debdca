/*
 * Mutable holder of one axis's requested size and margins; callers write its fields directly.
 */
package axes;

/**
 * The space an axis asks for when it is laid out: its own size across the axis line and its
 * margins.
 */
public class LayoutMetrics {

    public int size;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;
}
