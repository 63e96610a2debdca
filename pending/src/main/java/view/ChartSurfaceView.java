/*
 * Chart surface view; the one-argument constructor passes null attributes, so both constructors
 * end in the same base setup.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

import layouts.BaseChartSurfaceView;

public class ChartSurfaceView extends BaseChartSurfaceView {

  public ChartSurfaceView(Context context) {
    this(context, null);
  }

  public ChartSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
