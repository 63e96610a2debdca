package data;

import numerics.ValueConverter;
import range.IndexedRangeList;

/**
 * The x values of a series, with the converter that turns them into doubles.
 */
public interface DataSeries {

    IndexedRangeList getXValues();

    ValueConverter getXConverter();

    int getCount();
}
