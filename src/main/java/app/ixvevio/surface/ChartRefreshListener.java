/*
 * Listener that turns every float or object value change into a chart requestRedraw call. It
 * ignores the values, so any reported change, even to an equal value, asks for a redraw.
 */
package app.ixvevio.surface;

import app.disposable.FloatProperty;
import app.disposable.ObservableValue;

public final class ChartRefreshListener implements FloatProperty.FloatListener, ObservableValue.ValueListener {

  private final ChartContext chart;

  public ChartRefreshListener(final ChartContext chart) {
    this.chart = chart;
  }

  @Override
  public void onChanged(final float oldValue, final float newValue) {
    this.chart.requestRedraw();
  }

  @Override
  public void onChanged(final Object oldValue, final Object newValue) {
    this.chart.requestRedraw();
  }
}
