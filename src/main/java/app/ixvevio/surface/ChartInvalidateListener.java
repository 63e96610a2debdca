/*
 * Listener that answers every float or object value change by calling the chart's refresh2. Old
 * and new values are ignored, so any change, even to an equal value, starts a refresh.
 */
package app.ixvevio.surface;

import app.disposable.FloatProperty;
import app.disposable.ObservableValue;

public final class ChartInvalidateListener implements FloatProperty.FloatListener, ObservableValue.ValueListener {

  private final ChartContext chart;

  public ChartInvalidateListener(final ChartContext chart) {
    this.chart = chart;
  }

  @Override
  public void onChanged(final Object oldValue, final Object newValue) {
    this.chart.refresh2();
  }

  @Override
  public void onChanged(final float oldValue, final float newValue) {
    this.chart.refresh2();
  }
}
