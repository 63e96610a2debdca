/*
 * Candlestick series that keeps x values plus four y lists (open, high, low, close) at the same
 * indices. High and low values decide the y bounds and the filtered range. Writes append or insert
 * into all five lists under one write lock, then notify observers with flag 1 and pass the new x
 * values to the SeriesSink. resetValues, setCapacity and clearValues extend the base versions so
 * all lists are rebuilt together.
 */
package chart.series;

import dataseries.SeriesSink;
import dataseries.SortedDataValidator;
import range.IntegerRange;
import range.Range;
import range.RangeFactory;
import range.RangeList;

public class OhlcDataSeries extends BaseDataSeries implements OhlcSeries, ValueSeries {
   private RangeList openValues;
   private RangeList highValues;
   private RangeList lowValues;
   private RangeList closeValues;

   public OhlcDataSeries(Class<Comparable<Object>> xType, Class<Comparable<Object>> yType) {
      // The default sink is a SortedDataValidator.
      this(xType, yType, new SortedDataValidator());
   }

   public OhlcDataSeries(Class<Comparable<Object>> xType, Class<Comparable<Object>> yType, SeriesSink dataStore) {
      super(xType, yType, dataStore);
      // Each y list starts from j_2.a with the y type and 128, the same argument the x list uses.
      this.openValues = com.ixvevio.data.model.j_2.a(yType, 128);
      this.highValues = com.ixvevio.data.model.j_2.a(yType, 128);
      this.lowValues = com.ixvevio.data.model.j_2.a(yType, 128);
      this.closeValues = com.ixvevio.data.model.j_2.a(yType, 128);
   }

   @Override
   public RangeList getOpenValues() {
      return this.openValues;
   }

   @Override
   public RangeList getSecondaryValues() {
      // The close values serve as the secondary values.
      return this.closeValues;
   }

   @Override
   public Range getRangeData(IntegerRange indexRange, boolean padWithNaN) {
      // The inclusive max becomes an exclusive end capped at the count. For indices 3..7 with 6
      // points, copying runs over 3 up to (but not including) 6.
      int minIdx = Math.max((Integer)indexRange.getMin(), 0);
      int maxIdx = Math.min((Integer)indexRange.getMax() + 1, this.getCount());
      Range range = RangeFactory.createRange(this.yType);
      this.lock.lockRead();

      try {
         // The bounds taken from the high values limit the final range
         Comparable highMin;
         Comparable highMax;
         if (padWithNaN) {
            // High and low values are copied into the same Range, and the high bounds are captured
            // between the two copies. After the low copy, the Range is limited back to the high
            // min and max.
            this.highValues.copyRangesTo(minIdx, maxIdx, range);
            highMin = range.getMin();
            highMax = range.getMax();
            this.lowValues.copyRangesTo(minIdx, maxIdx, range);
         } else {
            this.highValues.copyRangesFrom(minIdx, maxIdx, range);
            highMin = range.getMin();
            highMax = range.getMax();
            this.lowValues.copyRangesFrom(minIdx, maxIdx, range);
         }

         range.setRangeLimited(highMin, highMax);
      } finally {
         this.lock.unlockRead();
      }

      return range;
   }

   @Override
   public void fillYValues(Range yValuesOut) {
      // Y bounds come from a scan of all high values and all low values.
      Range highRange = RangeFactory.createRange(this.yType);
      this.highValues.addRange(highRange);
      Range lowRange = RangeFactory.createRange(this.yType);
      this.lowValues.addRange(lowRange);
      // The top comes from the highs' maximum and the bottom from the lows' minimum. For highs
      // 5..9 and lows 1..4, the result is 1..9.
      Comparable maxValue = highRange.getMax();
      Comparable minValue = lowRange.getMin();
      yValuesOut.setRange(minValue, maxValue);
   }

   @Override
   public SeriesType getSeriesType() {
      return SeriesType.Ohlc;
   }

   @Override
   public void clearValues() {
      // The base clears the x list first, then the four y lists are emptied in place.
      super.clearValues();
      this.openValues.clear();
      this.highValues.clear();
      this.lowValues.clear();
      this.closeValues.clear();
   }

   @Override
   public RangeList getCloseValues() {
      return this.closeValues;
   }

   @Override
   public RangeList getHighValues() {
      return this.highValues;
   }

   @Override
   public RangeList getLowValues() {
      return this.lowValues;
   }

   @Override
   public void resetValues() {
      // Rebuilds the x list in the base, then recreates the four y lists with the default initial
      // argument 128.
      super.resetValues();
      this.openValues = com.ixvevio.data.model.j_2.a(this.yType, 128);
      this.highValues = com.ixvevio.data.model.j_2.a(this.yType, 128);
      this.lowValues = com.ixvevio.data.model.j_2.a(this.yType, 128);
      this.closeValues = com.ixvevio.data.model.j_2.a(this.yType, 128);
   }

   @Override
   public void setCapacity(int value) {
      // The y lists are recreated with the same capacity as the x list, so all five stay sized
      // alike.
      super.setCapacity(value);
      this.openValues = com.ixvevio.data.model.a_2.a(this.yType, value);
      this.highValues = com.ixvevio.data.model.a_2.a(this.yType, value);
      this.lowValues = com.ixvevio.data.model.a_2.a(this.yType, value);
      this.closeValues = com.ixvevio.data.model.a_2.a(this.yType, value);
   }

   @Override
   public boolean hasData() {
      // Data exists only when the x list and all four y lists are non-empty.
      return super.hasData() && this.openValues.size() > 0 && this.highValues.size() > 0 && this.lowValues.size() > 0 && this.closeValues.size() > 0;
   }

   public void appendData(Iterable xData, Iterable openData, Iterable highData, Iterable lowData, Iterable closeData) {
      this.lock.lockWrite();

      try {
         // The size before appending is the index of the first new point, which the sink receives.
         int start = this.values.size();
         // The lists are appended independently, so callers must pass iterables of equal length to
         // keep indices aligned.
         this.values.appendAll(xData);
         this.openValues.appendAll(openData);
         this.highValues.appendAll(highData);
         this.lowValues.appendAll(lowData);
         this.closeValues.appendAll(closeData);
         this.notifyObservers(1);
         this.dataStore.appendValues(this.values, start, xData, this.isDirty());
      } finally {
         this.lock.unlockWrite();
      }

   }

   public void insertData(int index, Iterable xData, Iterable openData, Iterable highData, Iterable lowData, Iterable closeData) {
      this.lock.lockWrite();

      try {
         // The change in x list size is the count of inserted points. For 10 points and 3 inserted
         // at index 4, end is 13 and the sink gets index 4 and count 3.
         int start = this.values.size();
         this.values.insertAll(index, xData);
         int end = this.values.size();
         this.openValues.insertAll(index, openData);
         this.highValues.insertAll(index, highData);
         this.lowValues.insertAll(index, lowData);
         this.closeValues.insertAll(index, closeData);
         // Observers are notified before the sink sees the new range, all inside the write lock.
         this.notifyObservers(1);
         this.dataStore.appendRange(this.values, index, end - start, xData, this.isDirty());
      } finally {
         this.lock.unlockWrite();
      }

   }
}
