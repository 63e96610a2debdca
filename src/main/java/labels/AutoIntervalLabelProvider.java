/*
 * Treats axis positions as indices into the x data of a series and turns them into real x values
 * before formatting. On each update it finds the first renderable series on the axis's surface
 * whose x-axis id matches, keeps that series' x values and converter, and asks the subclass for a
 * spacing interval. Only then does the locked base refresh the formatter and rebuild the label
 * cache. Major and minor formatting round the incoming value to an index, look up the data value,
 * and pass that number to the locked formatter.
 */
package labels;

import java.util.Date;
import java.util.Objects;

import axes.ChartAxis;
import data.DataSeries;
import numerics.ValueConverter;
import predicates.ItemPredicate;
import range.IndexedRangeList;
import chart.render.RenderableSeriesApi;
import surface.ChartSurface;
import utils.CollectionUtils;
import utils.FloatUtil;
import utils.MathUtil;

public abstract class AutoIntervalLabelProvider extends LockedLabelProvider implements DateIndexProvider {
   private double interval;
   private IndexedRangeList dataValues;
   private ValueConverter dataConverter;

   public AutoIntervalLabelProvider(Class<?> axisType, LabelFormatter formatter) {
      super(axisType, formatter);
   }

   /**
    * Goes through the overridable valueAt with the currently bound data, so a subclass can change
    * how indices outside the data are handled.
    */
   private double valueAtIndex(int index) {
      return this.valueAt(index, this.dataValues, this.dataConverter);
   }

   // Takes the x values of the first series bound to this axis
   private void bindXAxisSeries(ChartAxis axis) {
      ChartSurface surface = axis.getParentSurface();
      if (surface != null && surface.getRenderableSeries() != null) {
         final String axisId = axis.getAxisId();
         RenderableSeriesApi renderableSeries = (RenderableSeriesApi)CollectionUtils.firstOrDefault(surface.getRenderableSeries(), new ItemPredicate<RenderableSeriesApi>() {
            public boolean matches(RenderableSeriesApi item) {
               return Objects.equals(item.getXAxisId(), axisId);
            }
         });
         // If no series matches or it has no data, the earlier values and converter are kept, not
         // cleared.
         if (renderableSeries != null && renderableSeries.hasDataSeries()) {
            DataSeries dataSeries = DataSeries.of(renderableSeries.getDataSeries());
            this.dataValues = dataSeries.getXValues();
            this.dataConverter = dataSeries.getXConverter();
         }

      }
   }

   public final Date dateAt(int index) {
      double val = this.valueAtIndex(index);
      // The double is truncated to whole milliseconds since the epoch.
      return new Date((long)val);
   }

   public CharSequence formatMajor(Comparable<?> value) {
      // Math.round sends 2.5 to index 3 and 2.4 to index 2.
      double val = this.valueAtIndex((int) Math.round(FloatUtil.toDouble(value)));
      return super.formatMajor(val);
   }

   public CharSequence formatMinor(Comparable<?> value) {
      double val = this.valueAtIndex((int)Math.round(FloatUtil.toDouble(value)));
      return super.formatMinor(val);
   }

   public double valueAt(int index, IndexedRangeList dataValues, ValueConverter dataConverter) {
      // The index is clamped into the data: with 5 values, index 7 reads item 4 and index -2 reads
      // item 0.
      double dVal = dataConverter.toDouble(dataValues.get(MathUtil.clampInt(index, 0, dataValues.size() - 1)));
      return dVal;
   }

   /**
    * The bound values and converter may still be null if no matching series has been found yet.
    */
   public abstract double computeInterval(ChartAxis axis, IndexedRangeList dataValues, ValueConverter dataConverter);

   /**
    * The interval must be set before super.update, because refreshing the formatter and caching
    * labels call valueAt and dateAt, which may read getInterval.
    */
   public void update() {
      this.bindXAxisSeries((ChartAxis)this.axis);
      this.interval = this.computeInterval((ChartAxis)this.axis, this.dataValues, this.dataConverter);
      super.update();
   }

   public final double getInterval() {
      return this.interval;
   }
}
