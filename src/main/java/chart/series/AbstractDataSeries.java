/*
 * Base class for a chart data series. It holds the x and y types, a ValueConverter for each (from
 * ValueConverters.forType), one reusable output Range per axis, a read/write lock, the series name
 * and an observer list. getXValues and getYValues take the read lock and have subclasses fill the
 * cached Range through fillXValues and fillYValues. Changes are announced to observers through
 * notifyObservers with an int flag: setSeriesName sends 1. getCount, clearData and the fill
 * methods are supplied by subclasses.
 */
package chart.series;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.ArgumentChecks;
import conversion.ValueConverter;
import conversion.ValueConverters;
import range.Range;
import range.RangeFactory;
import util.ReadLock;
import util.ReadWriteLockHelper;

public abstract class AbstractDataSeries implements DataSeries {
    /**
     * Guarded by observersLock. Duplicates are kept out by addObserver.
     */
    private final List observers = new ArrayList();
    private final Object observersLock;
    private boolean dirty = false;
    protected final ReadLock lock;
    protected final Class xType;
    protected final Class yType;
    protected final ValueConverter xRange;
    protected final ValueConverter yRange;
    /**
     * Created once in the constructor and refilled on each getXValues call, so every caller
     * receives the same instance and the next call overwrites it.
     */
    private final Range xValues;
    private final Range yValues;
    private String seriesName;

    public AbstractDataSeries(Class xType, Class yType) {
        this.lock = new ReadWriteLockHelper();
        this.observersLock = new Object();
        this.xType = xType;
        this.yType = yType;
        this.xRange = ValueConverters.forType(xType);
        this.yRange = ValueConverters.forType(yType);
        this.xValues = RangeFactory.createRange(xType);
        this.yValues = RangeFactory.createRange(yType);
    }

    public abstract void fillXValues(Range xValuesOut);

    public abstract void fillYValues(Range yValuesOut);

    public final boolean isDirty() {
        return this.dirty;
    }

    @Override
    public final ValueConverter getXRange() {
        return this.xRange;
    }

    @Override
    public final ValueConverter getYRange() {
        return this.yRange;
    }

    @Override
    public final String getSeriesName() {
        return this.seriesName;
    }

    @Override
    public final void setSeriesName(String value) {
        // Objects.equals handles null on either side, and setting the current name again sends no
        // notification.
        if (!Objects.equals(this.seriesName, value)) {
            this.seriesName = value;
            this.notifyObservers(1);
        }

    }

    @Override
    public final Class getXType() {
        return this.xType;
    }

    @Override
    public final Class getYType() {
        return this.yType;
    }

    @Override
    public final Range getXValues() {
        // The read lock is held only while the subclass fills the Range. The returned object is
        // shared and can be refilled by a later call.
        this.getLock().lockRead();

        try {
            this.fillXValues(this.xValues);
        } finally {
            this.getLock().unlockRead();
        }

        return this.xValues;
    }

    @Override
    public final Range getYValues() {
        this.getLock().lockRead();

        try {
            this.fillYValues(this.yValues);
        } finally {
            this.getLock().unlockRead();
        }

        return this.yValues;
    }

    @Override
    public final ReadLock getLock() {
        return this.lock;
    }

    @Override
    public final void addObserver(SeriesObserver observer) {
        // A null observer is rejected before the lock is taken. An observer that is already
        // registered is not added twice.
        ArgumentChecks.requireNonNull(observer, "observer");
        synchronized (this.observersLock) {
            if (!this.observers.contains(observer)) {
                this.observers.add(observer);
            }
        }

    }

    @Override
    public final void removeObserver(SeriesObserver observer) {
        synchronized (this.observersLock) {
            this.observers.remove(observer);
        }

    }

    public final void notifyObservers(int flags) {
        synchronized (this.observersLock) {
            // Observers are called from a copy of the list. If an observer calls removeObserver
            // during its callback on the same thread, the reentrant monitor lets that call
            // through, and iterating the live list would then fail.
            List snapshot = new ArrayList(this.observers);
            int count = snapshot.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    SeriesObserver observer = (SeriesObserver) snapshot.get(i);
                    observer.onSeriesChanged(this, flags);
                }
            }

        }
    }

    @Override
    public boolean hasData() {
        // Subclasses narrow this further by also requiring their value lists to be non-empty.
        return this.getCount() > 0;
    }

    public final void clear() {
        // Delegates to clearData(true), which subclasses implement as a full in-place clear.
        this.clearData(true);
    }
}
