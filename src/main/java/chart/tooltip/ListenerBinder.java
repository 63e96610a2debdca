/*
 * Rebuilds its labels on each pointer down or move, and clears them on up or reset. update turns
 * the pointer position into shares of the modifier surface's width and height. addLabels then maps
 * each share onto the visible range of every followed axis.
 */
package chart.tooltip;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import axes.Axis;
import range.Range;

/**
 * The axis labels at the pointer: while a drag or press goes on, the cursor value of each followed
 * axis at the pointer, as the axis formats it.
 */
public class ListenerBinder<T> extends ListenerSetup {

    private final List<CharSequence> labels = new ArrayList<>();

    public ListenerBinder(Class<T> apiType) {
        super(apiType);
    }

    /** The labels shown, X axes first. */
    public final List<CharSequence> getLabels() {
        return labels;
    }

    @Override
    public void onPointerDown(PointF point, boolean device) {
        update(point);
    }

    @Override
    public void onPointerMove(PointF point, boolean device) {
        update(point);
    }

    @Override
    public void onPointerUp(PointF point, boolean device) {
        labels.clear();
    }

    @Override
    public void onReset() {
        labels.clear();
    }

    private void update(PointF point) {
        labels.clear();
        int width = host.getModifierSurface().getLayoutWidth();
        int height = host.getModifierSurface().getLayoutHeight();
        // The y share is flipped because screen y grows downward while axis values grow upward. A
        // zero-sized surface gives a share of 0, the range's minimum, rather than dividing by
        // zero.
        addLabels(xAxes, width > 0 ? point.x / width : 0);
        addLabels(yAxes, height > 0 ? 1 - point.y / height : 0);
    }

    private void addLabels(List axes, float share) {
        if (axes == null) {
            return;
        }
        for (Object item : axes) {
            Axis axis = (Axis) item;
            Range range = axis.getVisibleRange();
            // Linear interpolation: with a visible range of 10 to 30 and a share of 0.25, the
            // value is 10 + 20 × 0.25 = 15.
            double value = range.getMinAsDouble() + (range.getMaxAsDouble() - range.getMinAsDouble()) * share;
            labels.add(axis.formatCursorValue(value));
        }
    }
}
