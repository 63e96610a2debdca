/*
 * Tooltip modifier that keeps its own Paint, restyled from the series' arrow style each time a
 * style is ready. It passes only X axes to its listener setup, since getYAxes3 returns null.
 */
package chart.interaction2;

import android.graphics.Paint;

import app.style.SeriesStyle;
import chart.tooltip.ListenerBinder;
import chart.tooltip.ListenerSetup;
import chart.tooltip.TooltipModifier;
import observable.ObservableList;

public class PaintModifier extends AxisAwareModifier {
  private final Paint paint = new Paint();
  private boolean visible = true;

  public PaintModifier() {
    // The default constructor builds its own tooltip modifier and listener binder, both keyed by
    // this class.
    this(new TooltipModifier(PaintModifier.class), new ListenerBinder(PaintModifier.class));
  }

  public PaintModifier(TooltipModifier tooltipModifier, ListenerSetup listenerSetup) {
    super(tooltipModifier, listenerSetup);
  }

  @Override
  public void onStyleReady(SeriesStyle seriesStyle) {
    super.onStyleReady(seriesStyle);
    seriesStyle.getArrowStyle().applyToPaint(paint);
  }

  @Override
  public ObservableList getYAxes3() {
    // Null here makes updateYAxes hand null Y axes to the listener setup even when axes are
    // enabled.
    return null;
  }

  public final boolean isVisible() {
    return visible;
  }

  public final Paint getPaint() {
    return paint;
  }
}
