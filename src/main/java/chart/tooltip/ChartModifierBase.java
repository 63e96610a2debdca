/*
 * Gives each behaviour a bound or unbound life and gates its gesture handling. attachTo stores the
 * modifier and its services and then calls onAttach, while detach runs onDetach only if the
 * behaviour is bound and clears the references. The gesture entry points forward to onPointerDown,
 * onPointerMove and onPointerUp only while isActive holds, that is, while the behaviour is bound
 * and visible. Hiding the behaviour, or making it invisible, calls onReset. Subclasses override
 * the empty hooks, not the entry points.
 */
package chart.tooltip;

import android.graphics.PointF;

import app.style.SeriesStyle;
import app.style.StyleReceiver;
import services.ServiceContainer;

/**
 * Base of the behaviours a chart modifier hands its gestures to (tooltips, axis labels, the
 * crosshair): bound to the modifier it serves, enabled or not, told when a drag starts, moves
 * (press) and ends, and when the gesture is cancelled (hide).
 */
public abstract class ChartModifierBase implements StyleReceiver {

    /** The modifier type the behaviour's tooltips are made for. */
    protected final Class apiType;
    /** The modifier the behaviour serves, while bound. */
    protected chart.interaction2.ChartModifierBase host;
    /**
     * Set to the same modifier as host on attach, and cleared with it on detach.
     */
    protected chart.interaction2.ChartModifierBase chart;
    protected ServiceContainer services;
    /**
     * Starts true, so a behaviour is visible until attachTo or setVisible says otherwise.
     */
    private boolean visible = true;

    protected ChartModifierBase(Class apiType) {
        this.apiType = apiType;
    }

    /** Binds the behaviour to a modifier that is attached to its chart. */
    public void attachTo(chart.interaction2.ChartModifierBase modifier, boolean visible) {
        host = modifier;
        chart = modifier;
        services = modifier.getServices();
        this.visible = visible;
        // Runs after every field is set, so onAttach can read host, chart and services.
        onAttach(services);
    }

    public void onAttach(ServiceContainer services) {
    }

    public void detach() {
        // onDetach runs only for a bound behaviour, so a second detach does not call it again; the
        // references are cleared either way.
        if (isAttached()) {
            onDetach();
        }
        host = null;
        chart = null;
        services = null;
    }

    public void onDetach() {
    }

    public boolean isAttached() {
        return host != null;
    }

    public boolean isActive() {
        return isAttached() && visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // Only turning visibility off resets; turning it back on shows nothing until the next
        // pointer event.
        if (!visible && isAttached()) {
            onReset();
        }
    }

    /** Takes down what the behaviour shows (the gesture was cancelled). */
    public void hide() {
        if (isAttached()) {
            onReset();
        }
    }

    public void onReset() {
    }

    @Override
    public void onStyleReady(SeriesStyle style) {
        onDraw(style);
    }

    /** Applies the chart's style to what the behaviour draws. */
    public void onDraw(SeriesStyle style) {
    }

    /** A drag starts at the point (device coordinates when device, else relative to the axes). */
    public void dragStart(PointF point, boolean device) {
        if (isActive()) {
            onPointerDown(point, device);
        }
    }

    /** The pointer is held or moved to the point. */
    public void pressStart(PointF point, boolean device) {
        if (isActive()) {
            onPointerMove(point, device);
        }
    }

    public void dragEnd(PointF point, boolean device) {
        if (isActive()) {
            onPointerUp(point, device);
        }
    }

    public void onPointerDown(PointF point, boolean device) {
    }

    public void onPointerMove(PointF point, boolean device) {
    }

    public void onPointerUp(PointF point, boolean device) {
    }
}
