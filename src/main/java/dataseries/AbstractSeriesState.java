package dataseries;

/**
 * Abstract base class for {@link SeriesSink}. Tracks the two state flags
 * reported by the data source of a series.
 */
public abstract class AbstractSeriesState implements SeriesSink {

    protected boolean sortedX;
    protected boolean sortedY;

    @Override
    public void clear() {
        // Clearing resets both flags to true, so an empty series counts as sorted in both
        // directions.
        sortedX = true;
        sortedY = true;
    }


    @Override
    public final boolean isMinFinite() {
        return sortedX;
    }

    @Override
    public final boolean isMaxFinite() {
        return sortedY;
    }
}
