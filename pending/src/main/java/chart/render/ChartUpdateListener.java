/*
 * Adapter that answers any boolean, double, float or object property change with a refresh() call
 * on the RelativeSizeContext it was built with. It ignores the old and new values, so one instance
 * can be registered on properties of all four kinds.
 */
package chart.render;

import app.disposable.BooleanProperty;
import app.disposable.DoubleProperty;
import app.disposable.FloatProperty;
import app.disposable.ObservableValue;

public final class ChartUpdateListener
        implements ObservableValue.ValueListener, BooleanProperty.BooleanListener, DoubleProperty.DoubleListener, FloatProperty.FloatListener
{
    private RelativeSizeContext context;

    public ChartUpdateListener(RelativeSizeContext context)
    {
        this.context = context;
    }

    @Override
    public void onChanged(double d1, double d2)
    {
        context.refresh();
    }

    @Override
    public void onChanged(boolean b1, boolean b2)
    {
        context.refresh();
    }

    @Override
    public void onChanged(Object prev, Object curr)
    {
        context.refresh();
    }

    @Override
    public void onChanged(float f1, float f2)
    {
        context.refresh();
    }
}
