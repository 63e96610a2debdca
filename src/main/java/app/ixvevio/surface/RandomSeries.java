/*
 * Column series with random data that draws its own bars. The constructor fills 11 points. Q0
 * copies the visible index range into render data, SeriesData.updateCoordinates maps those values
 * to pixels, and P0 then sets bar width and base line. O0 paints each bar as a filled rectangle
 * with an outline. Bar width comes from the smallest gap between neighbouring x pixels, capped by
 * the viewport size in most cases.
 */
package app.ixvevio.surface;

import com.ixvevio.core.model.FloatValues;

import java.util.Random;

import app.drawing.DrawerFactory;
import app.graphics.AlphaPaint;
import app.graphics.Canvas2;
import app.graphics.ColorPaint;
import app.graphics.FillStyle;
import app.graphics.FlatPaint;
import app.graphics.LinearGradientFill;
import app.graphics.PaintManager;
import graphics.StrokeStyle;
import coordinates.CoordinateCalculator;
import chart.interaction.BoxHitTest;
import chart.interaction.NearestPointProvider;
import chart.render2.RenderDiagnostics;
import data.DataSeries;
import data.EditableXyDataSeries;
import chart.series.XyDataSeries;
import data.XyDataSeriesImpl;
import range.DoubleRangeList;
import renderdata.BarRenderPassData;
import renderdata.RenderPassData;
import renderdata.XyRenderPassData;
import settings.RenderSettings;

class RandomSeries extends com.ixvevio.charting.visuals.renderableSeries.ColumnSeries {

  public RandomSeries() {
    super(new SeriesData(), new BoxHitTest(), new NearestPointProvider());
    final EditableXyDataSeries data = new XyDataSeriesImpl<>(Double.class, Double.class);
    generateData(data);
    l1(data);
    G1(0.800000011920929);
    w1(new ColorPaint(0xFFFF9A2E, true, 1f, null));
    H1(new LinearGradientFill(0.f, 0.f, 1.f, 1.f, 0xFFFF9A2E, 0xFFD27F26));
  }

  private void generateData(final EditableXyDataSeries data) {
    Random random = new Random();
    // Produces x = -5 to 5, which is 11 points, each with y in [15, 115) because nextDouble lies
    // in [0, 1).
    for (int i = -5; i <= 5; i++) {
      data.append((double) i, random.nextDouble() * 100 + 15);
    }
  }

  /**
   * Pen and brush are made once, before the loop. For x=100 and barWidth=20 a bar spans 90 to 110,
   * from its y coordinate down to baseCoord. The fill is drawn first so that the outline stays
   * visible on top.
   */
  @Override
  public void O0(
  		final Canvas2 graphics, final PaintManager manager, final RenderPassData data
  ) {
    final StrokeStyle strokeStyle = v0();
    final FillStyle fillStyle = E1();
    final BarRenderPassData barData = (BarRenderPassData) data;
    final AlphaPaint bodyStroke = manager.createPen(strokeStyle);
    final FlatPaint bodyFill = manager.createBrush(fillStyle, B1());
    final int pointsCount = barData.xCoords.size();
    for (int i = 0; i < pointsCount; i++) {
      final float yZeroBarCoord = barData.yCoords.get(i);
      final float strokeHalf = barData.barWidth / 2f;
      final float xBarCoord = barData.xCoords.get(i);
      graphics.fillRect(
              xBarCoord - strokeHalf, yZeroBarCoord, xBarCoord + strokeHalf, barData.baseCoord,
              bodyFill
      );
      graphics.drawRect(
              xBarCoord - strokeHalf, yZeroBarCoord, xBarCoord + strokeHalf, barData.baseCoord,
              bodyStroke
      );
    }
  }

  /**
   * Copies x, y and index for each index from indexRange min to max inclusive; min 2 and max 4
   * give indices 2, 3 and 4. The range must lie inside both value arrays.
   */
  @Override
  public void Q0(
  			final RenderPassData storage, final DataSeries data,
  			final RenderSettings settings, final DrawerFactory manager
  ) {
    final XyRenderPassData data2 = (XyRenderPassData) storage;
    final XyDataSeries renderDataSeries = (XyDataSeries) data;
    final double[] xValues = ((DoubleRangeList) renderDataSeries.getXValues()).toDoubleArray();
    final double[] yValues = ((DoubleRangeList) renderDataSeries.getYValues()).toDoubleArray();
    final int startIndex = (Integer) data2.indexRange.getMin();
    final int endIndex = (Integer) data2.indexRange.getMax();
    for (int i = startIndex; i <= endIndex; i++) {
      final double x = xValues[i];
      final double top = yValues[i];
      data2.xValues.add(x);
      data2.yValues.add(top);
      data2.indices.add(i);
    }
  }

  /**
   * Works on the render data from P(), which must be a BarRenderPassData; the bar width is set
   * before the base coordinate.
   */
  @Override
  public void P0(
  			final PaintManager settings,
  			final RenderDiagnostics diagnostics
  ) {
    final BarRenderPassData data = (BarRenderPassData) P();
    data.barWidth = computeBarWidth(data);
    data.baseCoord = J0(data.getYCalculator());
  }

  /**
   * The result is A1() times the smallest spacing of the x pixel coordinates, and the viewport
   * size is passed as the starting limit.
   */
  private float computeBarWidth(final BarRenderPassData renderData) {
    final CoordinateCalculator entry = renderData.getXCalculator();
    return (float) (
              A1()
              * findMinimumSpacing(renderData.xCoords, entry.getViewportSize())
    );
  }

  /**
   * Treats the first entry as the lowest and the last as the highest. With one point or none, the
   * offset is returned.
   */
  private float findMinimumSpacing(
  		final FloatValues values, final float offset
  ) {
    final int count = values.size();
    if (count <= 1) {
      return offset;
    }
    float[] xValues = values.getItemsArray();
    if (count <= 3) {
      float xMin = xValues[0];
      float xMax = xValues[count - 1];
      // Two or three points that reach past both edges, below 0 and above offset, return their
      // real gap without the offset cap. For [-50, 350] and offset 300 the result is 400.
      if (xMin < 0 && xMax > offset) {
        if (count == 2) {
          return Math.abs(xMax - xMin);
        } else {
          float midValue = xValues[1];
          return Math.min(
                  Math.abs(midValue - xMin),
                  Math.abs(xMax - midValue)
          );
        }
      }
    }
    return findMinimumDelta(xValues, count, offset);
  }

  /**
   * The offset starts as the ceiling, and only the first count entries are read. For [10, 40, 55]
   * and offset 300 the gaps are 30 and 15, so the result is 15.
   */
  private float findMinimumDelta(
  			final float[] values, final int count, float offset
  ) {
    float previous = values[0];
    for (int i = 1; i < count; i++) {
      float current = values[i];
      float delta = Math.abs(current - previous);
      if (delta < offset) {
        offset = delta;
      }
      previous = current;
    }
    return offset;
  }

  /**
   * Bar render data whose private constructor lets only RandomSeries create it. updateCoordinates
   * resizes both coordinate lists to pointCount and maps each data value to a pixel with the
   * matching calculator, so xValues and yValues need at least pointCount entries.
   */
  public static class SeriesData extends BarRenderPassData {

    private SeriesData() {}

    @Override
    public void updateCoordinates(final int pointCount) {
      xCoords.setSize(pointCount);
      yCoords.setSize(pointCount);
      for (int i = 0; i < pointCount; i++) {
        xCoords.set(i, xCalculator.getCoordinate(xValues.get(i)));
        yCoords.set(i, yCalculator.getCoordinate(yValues.get(i)));
      }
    }
  }
}
