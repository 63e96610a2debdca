/*
 * Forwards any boolean, float or object property change to refresh2 on its chart and ignores the
 * values. BaseChart uses it for properties whose change needs a host refresh but no layout
 * rebuild.
 */
package chart.render;

import app.disposable.BooleanProperty;
import app.disposable.FloatProperty;
import app.disposable.ObservableValue;

final class ChartInvalidateRelay
        implements BooleanProperty.BooleanListener, FloatProperty.FloatListener, ObservableValue.ValueListener
{
    private final BaseChart chart;

    public ChartInvalidateRelay(BaseChart chart)
    {
        this.chart = chart;
    }

    @Override
    public void onChanged(boolean oldValue, boolean newValue)
    {
        chart.refresh2();
    }

    @Override
    public void onChanged(Object oldValue, Object newValue)
    {
        chart.refresh2();
    }

    @Override
    public void onChanged(float oldValue, float newValue)
    {
        chart.refresh2();
    }
}
