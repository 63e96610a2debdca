/*
 * Stores the x values of a series in an IndexedRangeList whose first and last entries are treated
 * as its minimum and maximum. The class turns a visible x window into an index range (calcRange,
 * then clampIndexRange) and reads y data through the subclass's getRangeData. Writes happen under
 * the write lock, and each one notifies observers and updates the SeriesSink. Capacity is null by
 * default; setCapacity swaps in a list from a_2.b, and clearData(false) rebuilds the lists
 * according to the current capacity.
 */
package chart.series;

import app.process.Processor;
import util.ArgumentChecks;
import util.Logger;
import common.TypeChecks;
import dataseries.SeriesSink;
import range.IndexedRangeList;
import range.IntegerRange;
import range.Range;
import range.RangeFactory;
import search.SearchMode;

public abstract class BaseDataSeries extends AbstractDataSeries implements XySeries {
   protected final SeriesSink dataStore;
   protected IndexedRangeList values;
   /**
    * null means no capacity was ever set, so applyCapacity falls back to resetValues.
    */
   private Integer capacity;

   public BaseDataSeries(Class xType, Class yType, SeriesSink dataStore) {
      super(xType, yType);
      this.capacity = null;
      this.dataStore = dataStore;
      this.values = com.ixvevio.data.model.j_2.b(xType, 128);
   }

   private void applyCapacity() {
      // Subclasses override setCapacity and resetValues to rebuild their own lists, so this one
      // call rebuilds every list of the series.
      if (this.capacity != null) {
         this.setCapacity(this.capacity);
      } else {
         this.resetValues();
      }

   }

   private void updateIndexRange(IntegerRange indexRange, double xMin, double xMax, SearchMode roundMin, SearchMode roundMax) {
      // -1..-1 is the result left in place when the requested window does not overlap the data.
      indexRange.setRange(-1, -1);
      int valuesCount = this.values.size();
      // When dataStore.isMinFinite() is false, the whole index span 0..count-1 is used and xMin
      // and xMax are ignored.
      if (!this.isMinFinite()) {
         indexRange.setRangeDouble(0.0D, (double)(valuesCount - 1));
      } else {
         if (TypeChecks.isIntegerType(this.xType)) {
            // For integer x types the window is widened outward, for example 2.3..7.6 becomes
            // 2..8, so partly covered points are kept.
            xMin = Math.floor(xMin);
            xMax = Math.ceil(xMax);
         }

         Comparable min = (Comparable)this.xRange.fromDouble(xMin);
         Comparable max = (Comparable)this.xRange.fromDouble(xMax);
         this.lock.lockRead();

         try {
            Comparable minValue = (Comparable)this.values.get(0);
            Comparable maxValue = (Comparable)this.values.get(valuesCount - 1);
            // The code finds indices only when the data span [first, last] overlaps [min, max].
            // For data 10..50 and a window 60..70, maxValue 50 is below min 60, so -1..-1 remains.
            if (maxValue.compareTo(min) >= 0 && minValue.compareTo(max) <= 0) {
               // The lower bound rounds with roundMin and the upper bound with roundMax. calcRange
               // passes RoundDown and RoundUp, so the neighbouring points just outside the window
               // are included.
               int minIdx = this.values.findIndex(min, roundMin);
               int maxIdx = this.values.findIndex(max, roundMax);
               indexRange.setRangeDouble((double)minIdx, (double)maxIdx);
            }
         } finally {
            this.lock.unlockRead();
         }
      }

   }

   private void clampIndexRange(IntegerRange indexRange) {
      if (indexRange.isValidValues()) {
         // Bounds are forced into 0..size-1, for example -2..12 with 10 values becomes 0..9.
         indexRange.setMin(Math.max((Integer)indexRange.getMin(), 0));
         indexRange.setMax(Math.min((Integer)indexRange.getMax(), this.values.size() - 1));
      }

      // If the bounds end up reversed, for example 5..3, min is reset to 0, giving 0..3.
      if (indexRange.getMin().compareTo(indexRange.getMax()) > 0) {
         indexRange.setMin(0);
      }

      Logger.getInstance().log("DataSeries", "IndexRange: Min=%d, Max=%d", indexRange.getMin(), indexRange.getMax());
   }

   @Override
   public final Range getFilteredData(Processor xCoordCalc, boolean padWithNaN) {
      ArgumentChecks.requireNonNull(xCoordCalc, "xCoordCalc");
      IntegerRange indexRange = new IntegerRange();
      this.calcRange(indexRange, xCoordCalc.getLevel(), xCoordCalc.getValue(), xCoordCalc.isEnabled());
      // With no valid indices, the result is a Range bounded by yRange's min and max, not by the
      // data.
      return (Range)(indexRange.isValidValues() ? this.getRangeData(indexRange, padWithNaN) : RangeFactory.createRangeWithBounds(this.yType, (Comparable)this.yRange.getMin(), (Comparable)this.yRange.getMax()));
   }

   @Override
   public final void updateRange(IntegerRange indexRange, Processor xCoordCalc) {
      this.calcRange(indexRange, xCoordCalc.getLevel(), xCoordCalc.getValue(), xCoordCalc.isEnabled());
   }

   @Override
   public void fillXValues(Range xValuesOut) {
      // When min is finite, the x bounds are read from the first and last entries, which relies on
      // ascending order. An empty list falls back to xRange's min and max. Otherwise the list is
      // scanned through addRange.
      if (this.isMinFinite()) {
         Comparable minValue;
         Comparable maxValue;
         if (!this.values.isEmpty()) {
            minValue = (Comparable)this.values.get(0);
            maxValue = (Comparable)this.values.get(this.values.size() - 1);
         } else {
            minValue = (Comparable)this.xRange.getMin();
            maxValue = (Comparable)this.xRange.getMax();
         }

         xValuesOut.setRange(minValue, maxValue);
      } else {
         this.values.addRange(xValuesOut);
      }

   }

   @Override
   public final void clearData(boolean fullClear) {
      // Clearing, notifying and clearing the sink all happen under one write lock, so readers
      // never see the lists and the sink out of step.
      this.lock.lockWrite();

      try {
         // fullClear empties the existing lists in place. false replaces them through
         // applyCapacity, so a set capacity is kept.
         if (fullClear) {
            this.clearValues();
         } else {
            this.applyCapacity();
         }

         // Observers get flag 2 before the sink is cleared.
         this.notifyObservers(2);
         this.dataStore.clear();
      } finally {
         this.lock.unlockWrite();
      }

   }

   public void clearValues() {
      this.values.clear();
   }

   public void calcRange(IntegerRange indexRange, double xMin, double xMax, boolean padWithNaN) {
      // An empty list gives 0..-1, an empty index range.
      if (!this.values.isEmpty()) {
         if (padWithNaN) {
            // In this branch xMin and xMax are taken as indices. For example xMin 2.4, xMax 7.2
            // and 5 values give floor 2 and min(ceil 7.2 = 8, 4) = 4, so the range is 2..4.
            indexRange.setRangeDouble(Math.max(Math.floor(xMin), 0.0D), Math.min(Math.ceil(xMax), (double)(this.values.size() - 1)));
         } else {
            this.updateIndexRange(indexRange, xMin, xMax, SearchMode.RoundDown, SearchMode.RoundUp);
         }

         this.clampIndexRange(indexRange);
      } else {
         indexRange.setRange(0, -1);
      }

   }

   @Override
   public int getCount() {
      return this.values.size();
   }

   public void resetValues() {
      this.values = com.ixvevio.data.model.j_2.b(this.xType, 128);
   }

   public void setCapacity(int value) {
      // The capacity is remembered so that a later clearData(false) recreates lists of the same
      // size.
      this.capacity = value;
      this.values = com.ixvevio.data.model.a_2.b(this.xType, value);
   }

   @Override
   public IndexedRangeList getValues() {
      return this.values;
   }

   @Override
   public final boolean isMinFinite() {
      return this.dataStore.isMinFinite();
   }

   @Override
   public final boolean isMaxFinite() {
      return this.dataStore.isMaxFinite();
   }
}
