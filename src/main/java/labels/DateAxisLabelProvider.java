/*
 * Date label provider for an index-based date axis. Indices beyond either end of the data are
 * extended linearly from the last value. Its interval comes from the axis setting in seconds, or,
 * when that setting is negative, from the average spacing of the data.
 */
package labels;

import com.ixvevio.charting.visuals.axes.IndexDateAxis;

import java.util.Date;

import axes.ChartAxis;
import numerics.ValueConverter;
import range.IndexedRangeList;
import utils.CollectionUtils;
import utils.FloatUtil;
import utils.TimeSpans;

public class DateAxisLabelProvider extends AutoIntervalLabelProvider {
   public DateAxisLabelProvider() {
      this(new DateLabelFormatter());
   }

   public DateAxisLabelProvider(LabelFormatter formatter) {
      super(IndexDateAxis.class, formatter);
   }

   public double valueAt(int index, IndexedRangeList dataValues, ValueConverter dataConverter) {
      double val;
      // With null or empty data, a fixed constant is returned for every index.
      if (!CollectionUtils.isNullOrEmpty(dataValues)) {
         int lastIndex = dataValues.size();
         if (index < 0 || index >= lastIndex) {
            // Outside the data, step on from the last value by the interval
            double lastVal = super.valueAt(lastIndex - 1, dataValues, dataConverter);
            double interval = this.getInterval();
            // lastIndex holds the size here. With 10 values and index 12, add is 3 intervals past
            // item 9. With index -1, add is -10 intervals, which lands ten steps before item 9.
            double add = interval * (double)(index - lastIndex + 1);
            Date lastDate = FloatUtil.toDate(lastVal);
            val = (double)lastDate.getTime() + add;
            return val;
         }

         val = super.valueAt(index, dataValues, dataConverter);
      } else {
         val = 3.15555177599999E14D;
      }

      return val;
   }

   public double computeInterval(ChartAxis axis, IndexedRangeList dataValues, ValueConverter dataConverter) {
      return this.computeDateInterval((IndexDateAxis)axis, dataValues, dataConverter);
   }

   public double computeDateInterval(IndexDateAxis axis, IndexedRangeList dataValues, ValueConverter dataConverter) {
      double interval = axis.s5();
      double millis = TimeSpans.fromSeconds(interval);
      // A negative axis setting requests an automatic interval. A zero or positive setting is
      // returned as converted, with no check.
      if (interval < 0.0D) {
         if (dataValues != null) {
            int size = dataValues.size();
            // Average spacing: first 0, last 9000 ms and 10 values give 9000 / 9 = 1000 ms. With
            // two or fewer values the converted setting is kept, and the check below replaces it
            // if it is not positive.
            if (size > 2) {
               int size2 = size - 1;
               Comparable<?> last = dataValues.get(size2);
               double lastVal = FloatUtil.toDouble(last);
               Comparable<?> first = dataValues.get(0);
               double firstVal = FloatUtil.toDouble(first);
               double delta = lastVal - firstVal;
               millis = delta / (double)size2;
            }
         }

         // Written as !(millis > 0) so that NaN also falls back to 60 seconds.
         if (!(millis > 0.0D)) {
            millis = TimeSpans.fromSeconds(60.0D);
         }
      }

      return millis;
   }
}
