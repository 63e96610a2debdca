/*
 * Range list with finite-bound checks and a search for a value's index.
 */
package range;

public interface IndexedRangeList extends RangeList, FiniteRange {

    int findIndex(Comparable value, search.SearchMode searchMode);
}
