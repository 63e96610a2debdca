/*
 * Records whether a series' source is sorted, and rejects unsorted X data. Each of the three
 * append calls does the same thing and ignores the indices, values and point it is given. It
 * copies two flags from the source and throws when X is unsorted, unless the caller asked to
 * ignore sort state.
 */
package dataseries;

import range.FiniteRange;
import range.IndexedRangeList;
import range.RangeList;

public final class SortedDataValidator extends AbstractSeriesState {

    public SortedDataValidator() {
        sortedX = true;
        sortedY = true;
    }

    /**
     * Both flags are overwritten before the check, so they reflect the new source even when the
     * exception is thrown.
     */
    private void copyState(RangeList source, boolean ignoreSortState) {
        // Unpack sort state from source
        if (source instanceof IndexedRangeList) {
            FiniteRange r = (IndexedRangeList) source;
            sortedX = r.isMinFinite();
            sortedY = r.isMaxFinite();
        } else {
            // A source that is not an IndexedRangeList carries no sort information and is treated
            // as unsorted on both axes.
            sortedX = false;
            sortedY = false;
        }

        // Throw warning if values unsorted
        if (!sortedX && !ignoreSortState) {
            UnsortedDataGuard.throwUnsortedWarning();
        }
    }

    @Override
    public void appendValues(RangeList source, int sourceStartIndex, Iterable values, boolean ignoreSortState) {
        copyState(source, ignoreSortState);
    }

    @Override
    public void appendRange(RangeList source, int sourceStartIndex, int sourceEndIndex, Iterable values, boolean ignoreSortState) {
        copyState(source, ignoreSortState);
    }

    @Override
    public void appendPoint(RangeList source, Comparable xValue, boolean ignoreSortState) {
        copyState(source, ignoreSortState);
    }
}
