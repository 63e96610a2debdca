/*
 * Numeric axis used by ChartSetup. It is created hidden with View.GONE and AutoRange.Always, and
 * the public constructor then passes the given range to T0.
 */
package app.ixvevio.surface;

import android.content.Context;
import android.view.View;

import axes.AutoRange;
import chart.ConvertedFloatSeries;
import range.Range;

class ChartAxis extends com.ixvevio.charting.visuals.axes.NumericAxis {

  private ChartAxis(final Context context) {
    super(context);
    X0(new ConvertedFloatSeries());
    setVisibility(View.GONE);
    R0(AutoRange.Always);
  }

  public ChartAxis(final Context context, final Range range) {
    this(context);
    T0(range);
  }
}
