/*
 * Chart view whose context-only constructor passes null attributes to the attribute constructor.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

import views.BaseChartView;

public class ChartView extends BaseChartView {

  public ChartView(Context context) {
    this(context, null);
  }

  public ChartView(Context context, AttributeSet arrtibutes) {
    super(context, arrtibutes);
  }
}
