package dataseries;

import range.FiniteRange;
import range.RangeList;

/**
 * A sink interface for data to be added to a series.
 */
public interface SeriesSink extends FiniteRange {
    void clear();
    /**
     * Setting ignoreSortState to true lets unsorted X data through, which SortedDataValidator
     * otherwise rejects by throwing.
     */
    void appendValues(RangeList source, int sourceStartIndex, Iterable valuesList, boolean ignoreSortState);
    void appendRange(RangeList source, int sourceStartIndex, int sourceEndIndex, Iterable valuesList, boolean ignoreSortState);
    void appendPoint(RangeList source, Comparable xValue, boolean ignoreSortState);
}
