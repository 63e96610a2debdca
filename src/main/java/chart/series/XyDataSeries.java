/*
 * Series of x values with one y list at the same indices. Points can be added one by one (append),
 * in bulk (appendData), or at an index (insertData). Each write happens under the write lock,
 * notifies observers with flag 1 and passes the change to the SeriesSink. The y bounds and
 * filtered y data come straight from yValues2. resetValues, setCapacity and clearValues keep
 * yValues2 in step with the base x list.
 */
package chart.series;

import dataseries.SeriesSink;
import dataseries.SortedDataValidator;
import range.IntegerRange;
import range.Range;
import range.RangeFactory;
import range.RangeList;

public class XyDataSeries extends BaseDataSeries implements MutableXySeries {
   /**
    * Holds one y value per x value at the same index.
    */
   protected RangeList yValues2;

   public XyDataSeries(Class<Comparable<Object>> xType, Class<Comparable<Object>> yType) {
      // The default sink is a SortedDataValidator.
      this(xType, yType, new SortedDataValidator());
   }

   public XyDataSeries(Class<Comparable<Object>> xType, Class<Comparable<Object>> yType, SeriesSink dataStore) {
      super(xType, yType, dataStore);
      this.yValues2 = com.ixvevio.data.model.j_2.a(yType, 128);
   }

   @Override
   public RangeList getSecondaryValues() {
      return this.yValues2;
   }

   @Override
   public void append(Comparable xValue, Comparable yValue) {
      this.lock.lockWrite();

      try {
         // The x and y values are added together under the write lock, so readers always see
         // matching lengths.
         this.values.add(xValue);
         this.yValues2.add(yValue);
         this.notifyObservers(1);
         this.dataStore.appendPoint(this.values, xValue, this.isDirty());
      } finally {
         this.lock.unlockWrite();
      }

   }

   @Override
   public Range getRangeData(IntegerRange indexRange, boolean padWithNaN) {
      // The inclusive max becomes an exclusive end capped at the count. For indices 0..9 with 4
      // points, the copy runs over 0 up to (but not including) 4.
      int minIdx = Math.max((Integer)indexRange.getMin(), 0);
      int maxIdx = Math.min((Integer)indexRange.getMax() + 1, this.getCount());
      Range range = RangeFactory.createRange(this.yType);
      this.lock.lockRead();

      try {
         if (padWithNaN) {
            this.yValues2.copyRangesTo(minIdx, maxIdx, range);
         } else {
            this.yValues2.copyRangesFrom(minIdx, maxIdx, range);
         }
      } finally {
         this.lock.unlockRead();
      }

      return range;
   }

   @Override
   public void fillYValues(Range yValuesOut) {
      // The y bounds come from a scan of the whole list, not of a visible window.
      this.yValues2.addRange(yValuesOut);
   }

   @Override
   public SeriesType getSeriesType() {
      return SeriesType.Xy;
   }

   @Override
   public void clearValues() {
      super.clearValues();
      this.yValues2.clear();
   }

   @Override
   public void resetValues() {
      super.resetValues();
      this.yValues2 = com.ixvevio.data.model.j_2.a(this.yType, 128);
   }

   @Override
   public void setCapacity(int value) {
      super.setCapacity(value);
      this.yValues2 = com.ixvevio.data.model.a_2.a(this.yType, value);
   }

   @Override
   public boolean hasData() {
      // Requires both the x list and the y list to be non-empty.
      return super.hasData() && this.yValues2.size() > 0;
   }

   public void appendData(Iterable xData, Iterable yData) {
      this.lock.lockWrite();

      try {
         // The old size marks where the new points begin, and the sink receives that start index.
         int start = this.values.size();
         this.values.appendAll(xData);
         this.yValues2.appendAll(yData);
         this.notifyObservers(1);
         this.dataStore.appendValues(this.values, start, xData, this.isDirty());
      } finally {
         this.lock.unlockWrite();
      }

   }

   public void insertData(int index, Iterable xData, Iterable yData) {
      this.lock.lockWrite();

      try {
         int start = this.values.size();
         this.values.insertAll(index, xData);
         // The size difference is the number inserted. Inserting 2 points at index 1 into 5 makes
         // end 7 and the count 2.
         int end = this.values.size();
         this.yValues2.insertAll(index, yData);
         this.notifyObservers(1);
         this.dataStore.appendRange(this.values, index, end - start, xData, this.isDirty());
      } finally {
         this.lock.unlockWrite();
      }

   }
}
