/*
 * Fills an IxveVioSurface with a demo setup: a PieLayoutState render surface, one X and one Y
 * ChartAxis, a RandomSeries and a bold title label. createLabel builds that label with its size
 * scaled for screen density.
 */
package app.ixvevio.surface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import range.DoubleRange;
import render.PieLayoutState;

abstract class ChartSetup {

  private static TextView createLabel(Context context, String title) {
    // 8 dp is turned into pixels here, and setTextSize is told the value is in pixels.
    float fontSizeDp = 8f;
    // On a display with density 2, 8 dp becomes 16 px.
    float fontSizePx = TypedValue.applyDimension(
    	TypedValue.COMPLEX_UNIT_DIP,
    	fontSizeDp, context.getResources().getDisplayMetrics()
    );
    TextView textView = new TextView(context);
    textView.setLayoutParams(new ViewGroup.LayoutParams(
    	ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    );
    textView.setText(title);
    textView.setTypeface(Typeface.DEFAULT_BOLD);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx);
    // Padding is in raw pixels and is not scaled by density.
    textView.setPadding(0, 10, 0, 10);
    textView.setGravity(Gravity.CENTER);
    return textView;
  }

  /**
   * Axes, series and label go into the surface's own collections and view tree, so each call adds
   * another set.
   */
  public static void setupChart(IxveVioSurface surface, Context context) {
    surface.setRenderSurface(new PieLayoutState(context));
    surface.getXAxes().add(new ChartAxis(context, new DoubleRange(0.05d, 0.05d)));
    surface.getYAxes().add(new ChartAxis(context, new DoubleRange(0d, 0.2d)));
    surface.getRenderableSeries().add(new RandomSeries());
    surface.addView(createLabel(context, "This is IxveVioSurface"));
  }
}
