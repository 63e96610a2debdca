/*
 * Tracks a crosshair position from pointer events. A down or a move copies the point and marks the
 * crosshair shown, while an up or a reset hides it but keeps the last position. The Dispatcher
 * calls go through the base class's gated entry points, so nothing changes while the behaviour is
 * unbound or invisible, and cancel goes through hide.
 */
package chart.tooltip;

import android.graphics.PointF;

import app.style.SeriesStyle;

/**
 * The crosshair behaviour of a modifier: follows the pointer from the start of a drag to its end,
 * and forgets it when the gesture is cancelled.
 */
public class DispatchSetup extends ChartModifierBase implements Dispatcher {

    /**
     * A single final object that set overwrites in place, so getPosition always returns the same
     * instance for a caller to read.
     */
    private final PointF position = new PointF();
    private boolean shown;

    public DispatchSetup(Class apiType) {
        super(apiType);
    }

    /** Whether the crosshair is shown, and where. */
    public final boolean isShown() {
        return shown;
    }

    public final PointF getPosition() {
        return position;
    }

    @Override
    public void onPointerDown(PointF point, boolean device) {
        position.set(point);
        shown = true;
    }

    @Override
    public void onPointerMove(PointF point, boolean device) {
        position.set(point);
        shown = true;
    }

    @Override
    public void onPointerUp(PointF point, boolean device) {
        shown = false;
    }

    @Override
    public void onReset() {
        shown = false;
    }

    @Override
    public void dispatchDragStart(PointF point, boolean device) {
        dragStart(point, device);
    }

    @Override
    public void dispatchPressStart(PointF point, boolean device) {
        pressStart(point, device);
    }

    @Override
    public void dispatchDragEnd(PointF point, boolean device) {
        dragEnd(point, device);
    }

    @Override
    public void cancel() {
        hide();
    }

    @Override
    public void applyStyle(SeriesStyle style) {
        onStyleReady(style);
    }
}
