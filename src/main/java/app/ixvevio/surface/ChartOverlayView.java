/*
 * Overlay View that draws a chart's series and then the chart itself onto the same canvas. The
 * canvas goes through a CanvasContext that is created once and reused on each draw.
 */
package app.ixvevio.surface;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import app.collections.ComponentCollection;
import chart.render.SegmentSeriesApi;

class ChartOverlayView extends View {

  private final ChartContext chart;
  private final CanvasContext canvasContext;

  public ChartOverlayView(
          final Context context,
          final ChartContext chart
  ) {
    super(context);
    this.chart = chart;
    this.canvasContext = new CanvasContext(this);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (canvas == null) return;
    final ComponentCollection seriesCollection = this.chart.getRenderableSeries();
    // Goes from the last index to the first, so lower-index series are painted last and sit on
    // top; each item must be a SegmentSeriesApi or the cast fails.
    for (int i = seriesCollection.size() - 1; i >= 0; i--) {
      final SegmentSeriesApi series = (SegmentSeriesApi) seriesCollection.get(i);
      series.onDraw(canvas);
    }
    // The canvas is set only around drawWith and cleared afterwards, so the context never keeps a
    // Canvas between frames.
    this.canvasContext.canvas = canvas;
    this.chart.drawWith(this.canvasContext);
    this.canvasContext.canvas = null;
  }
}
