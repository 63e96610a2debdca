/*
 * Holds one pie segment's value, title and style choices in observable properties and tells
 * registered ElementListeners when they change. Every change of value, title, label style, marker
 * or label placement goes through the shared ValueChangeListener to the selectionListeners list. A
 * change of the boolean behind isSelectable goes to changeListeners. removeChangeListener and
 * removeValueListener add a listener once and reject null, while addValueListener and
 * addChangeListener remove it. Each list is dispatched while holding its own lock.
 */
package chart.render;

import java.util.ArrayList;

import app.disposable.BooleanProperty;
import app.disposable.DoubleProperty;
import app.disposable.ObservableValue;
import app.graphics.ColorPaint;
import app.graphics.FillStyle;
import app.graphics.SolidFill;
import app.graphics.TextStyle;
import app.style.SeriesStyle;
import graphics.StrokeStyle;
import util.ArgumentChecks;

public class PieSegment implements ValueSeriesApi
{
    /**
     * Initial point marker, one instance shared by all segments.
     */
    private static final SolidFill noIndex;

    /**
     * Single observer shared by all five value and style properties.
     */
    protected final ValueChangeListener valueObserver;
    /**
     * Backs isSelectable, false by default; a change fires changeListeners.
     */
    protected final BooleanProperty valueChangeDispatcher;
    protected final DoubleProperty valueProperty;
    protected final ObservableValue titleProperty;
    protected final ObservableValue formatProperty;
    protected final ObservableValue styleProperty;
    protected final ObservableValue fillProperty;
    private final ArrayList changeListeners;
    private final ArrayList selectionListeners;

    public PieSegment()
    {
        this.valueObserver = new ValueChangeListener(this);
        this.valueChangeDispatcher = new BooleanProperty(new BooleanProperty.BooleanListener()
        {
            @Override
            public void onChanged(boolean oldValue, boolean newValue)
            {
                getOwner();
                PieSegment.notifyValueChanged(PieSegment.this);
            }
        }, false);
        this.valueProperty = new DoubleProperty(valueObserver);
        this.titleProperty = new ObservableValue(valueObserver);
        // Returned by getLabelStyle, which casts it to StrokeStyle.
        this.formatProperty = new ObservableValue(valueObserver, ColorPaint.DEFAULT);
        this.styleProperty = new ObservableValue(valueObserver, noIndex);
        // Returned by getLabelPlacement as the TextStyle that PieLabelRenderer applies to this
        // segment's labels; onStyleReady replaces it with the theme's focus stroke.
        this.fillProperty = new ObservableValue(valueObserver, TextStyle.DEFAULT);
        this.changeListeners = new ArrayList();
        this.selectionListeners = new ArrayList();
    }

    static
    {
        noIndex = new SolidFill(-1);
    }

    public static void notifyValueChanged(PieSegment segment)
    {
        segment.fireChangeListeners();
    }

    public static void notifySelectionChanged(PieSegment segment)
    {
        segment.fireSelectionListeners();
    }

    /**
     * Loops by index over a size read once at the start; every entry must be an ElementListener.
     */
    private static void dispatchToListeners(ArrayList list, ValueSeriesApi sender)
    {
        int count = list.size();
        for (int i = 0; i < count; i++)
        {
            ElementListener listener = (ElementListener) list.get(i);
            listener.onElementChanged(sender);
        }
    }

    /**
     * Locks the list itself, the same lock the registration methods take, so registration waits
     * until dispatch finishes.
     */
    private void fireChangeListeners()
    {
        synchronized (changeListeners)
        {
            dispatchToListeners(changeListeners, this);
        }
    }

    private void fireSelectionListeners()
    {
        synchronized (selectionListeners)
        {
            dispatchToListeners(selectionListeners, this);
        }
    }

    @Override
    public void onStyleReady(SeriesStyle style)
    {
        fillProperty.updateValue(style.getFocusStroke());
    }

    @Override
    public final TextStyle getLabelPlacement()
    {
        return (TextStyle) fillProperty.getValue();
    }

    @Override
    public final boolean isSelectable()
    {
        return valueChangeDispatcher.getValue();
    }

    @Override
    public final FillStyle getPointMarker()
    {
        return (FillStyle) styleProperty.getValue();
    }

    @Override
    public final void setTitle(String value)
    {
        titleProperty.setValue(value);
    }

    /**
     * Always returns null.
     */
    public final SegmentSeriesApi getOwner()
    {
        return null;
    }

    /**
     * Removes the listener from selectionListeners, the list fired on value and style changes; an
     * absent listener is ignored.
     */
    @Override
    public final void addChangeListener(ElementListener listener)
    {
        synchronized (selectionListeners)
        {
            selectionListeners.remove(listener);
        }
    }

    @Override
    public final void setPointMarker(FillStyle value)
    {
        styleProperty.setValue(value);
    }

    /**
     * Removes the listener from changeListeners, the list fired when the selectable flag changes.
     */
    @Override
    public final void addValueListener(ElementListener listener)
    {
        synchronized (changeListeners)
        {
            changeListeners.remove(listener);
        }
    }

    /**
     * Rejects null, then adds the listener to changeListeners at most once.
     */
    @Override
    public final void removeChangeListener(ElementListener listener)
    {
        ArgumentChecks.checkNotNull(listener, "listener");
        synchronized (changeListeners)
        {
            if (!changeListeners.contains(listener))
            {
                changeListeners.add(listener);
            }
        }
    }

    @Override
    public final void setLabelPlacement(TextStyle value)
    {
        fillProperty.setValue(value);
    }

    /**
     * Rejects null, then adds the listener to selectionListeners at most once.
     */
    @Override
    public final void removeValueListener(ElementListener listener)
    {
        ArgumentChecks.checkNotNull(listener, "listener");
        synchronized (selectionListeners)
        {
            if (!selectionListeners.contains(listener))
            {
                selectionListeners.add(listener);
            }
        }
    }

    @Override
    public final void setValue(double value)
    {
        valueProperty.setValue(value);
    }

    @Override
    public final StrokeStyle getLabelStyle()
    {
        return (StrokeStyle) formatProperty.getValue();
    }

    @Override
    public final String getTitle()
    {
        return (String) titleProperty.getValue();
    }

    @Override
    public final double getValue()
    {
        return valueProperty.getValue();
    }

    /**
     * Ignores the old and new values; any change of an observed property fires the segment's
     * selectionListeners.
     */
    public static class ValueChangeListener
            implements DoubleProperty.DoubleListener, ObservableValue.ValueListener
    {
        private final PieSegment segment;

        public ValueChangeListener(PieSegment segment)
        {
            this.segment = segment;
        }

        @Override
        public void onChanged(double oldValue, double newValue)
        {
            PieSegment.notifySelectionChanged(segment);
        }

        @Override
        public void onChanged(Object oldValue, Object newValue)
        {
            PieSegment.notifySelectionChanged(segment);
        }
    }
}
