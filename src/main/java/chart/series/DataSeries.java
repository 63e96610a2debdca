/*
 * Read and observe contract shared by all chart series. It covers types and converters per axis,
 * count and name, bounds per axis, filtered y data for an index range, observers, the lock and
 * clearing.
 */
package chart.series;

import app.process.Processor;
import dataseries.ValueFormatter;
import conversion.ValueConverter;
import range.FiniteRange;
import range.IntegerRange;
import range.Range;
import util.ReadLock;

public interface DataSeries extends FiniteRange {
    ValueConverter getXRange();

    ValueConverter getYRange();

    int getCount();

    String getSeriesName();

    void setSeriesName(String name);

    SeriesType getSeriesType();

    Class getXType();

    Class getYType();

    Range getXValues();

    Range getYValues();

    boolean hasData();

    ReadLock getLock();

    /**
     * The Processor supplies the x window (getLevel, getValue) and a flag (isEnabled) that
     * BaseDataSeries uses to turn the window into an index range.
     */
    Range getFilteredData(Processor xCoordCalc, boolean padWithNaN);

    /**
     * indexRange holds inclusive indices, and implementations clamp them to the stored data.
     */
    Range getRangeData(IntegerRange indexRange, boolean padWithNaN);

    void addObserver(SeriesObserver observer);

    void removeObserver(SeriesObserver observer);

    void updateRange(IntegerRange indexRange, Processor xCoordCalc);

    void clearData(boolean fullClear);

    /** The formatter of the series' values in tooltips, or null to use the axis's. */
    default ValueFormatter getFormatter() {
        return null;
    }
}
