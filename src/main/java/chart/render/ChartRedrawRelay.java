/*
 * Forwards float and object property changes to requestRedraw on its chart, which does nothing
 * while the chart has no host.
 */
package chart.render;

import app.disposable.FloatProperty;
import app.disposable.ObservableValue;

final class ChartRedrawRelay implements FloatProperty.FloatListener, ObservableValue.ValueListener
{
    private final BaseChart chart;

    public ChartRedrawRelay(BaseChart chart)
    {
        this.chart = chart;
    }

    @Override
    public void onChanged(Object oldValue, Object newValue)
    {
        chart.requestRedraw();
    }

    @Override
    public void onChanged(float oldValue, float newValue)
    {
        chart.requestRedraw();
    }
}
