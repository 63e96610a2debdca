/*
 * Keeps a projected copy of another ObservableList: each source element goes through projection,
 * and the results are stored in the same order. Every overridden mutator throws. onChanged is
 * registered on the source and replays each source change through super calls, which also notify
 * this list's own observers, so it can be observed in turn. setSource switches the followed list,
 * unsubscribing from the old one and rebuilding the contents.
 */
package observable;

import java.util.Collection;
import java.util.List;

import functional.SeriesTooltipMapper;
import util.ArgumentChecks;
import util.CollectionUtils;

public final class ReadOnlyObservableList extends ObservableList implements CollectionObserver {
    /**
     * Null while no source is followed.
     */
    private ObservableList source;
    private final SeriesTooltipMapper projection;

    public void add(int index, Object element) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    public boolean add(Object element) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    public boolean addAll(int index, Collection items) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    public boolean addAll(Collection items) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    public void clear() {
        throw new UnsupportedOperationException("This collection is read only");
    }

    /**
     * Relies on this list matching the source index for index, which holds because setSource
     * builds the full copy before subscribing. A Remove at oldIndex 2 with three old items becomes
     * removeRange(2, 5). Replace reads only the first new item, since ObservableList.set sends
     * exactly one.
     */
    public void onChanged(ObservableList source, CollectionChange change) {

        switch (change.action) {
            case Add:
                List projected = CollectionUtils.map(change.getNewItems(), this.projection);
                super.addAll(change.getNewIndex(), projected);
                break;
            case Remove:
                int from = change.getOldIndex();
                int to = change.getOldItems().size() + from;
                super.removeRange(from, to);
                break;
            case Replace:
                Object item = this.projection.apply(change.getNewItems().get(0));
                super.set(change.getOldIndex(), item);
                break;
            case Reset:
                super.clear();
                break;
            default:
                break;
            }

    }

    public Object remove(int index) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    public boolean remove(Object element) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    public boolean removeAll(Collection items) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    public void removeRange(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    public boolean retainAll(Collection items) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    public Object set(int index, Object element) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    /**
     * Returning early for the same source avoids registering twice. The contents are filled before
     * addObserver, so no change event arrives for a partial copy.
     */
    public final void setSource(ObservableList source) {
        ObservableList oldSource = this.source;
        if (oldSource == source) {
            return;
        }
        if (oldSource != null) {
            oldSource.removeObserver(this);
            super.clear();
        }

        this.source = source;
        if (source != null) {
            super.addAll(CollectionUtils.map(source, this.projection));
            this.source.addObserver(this);
        }

    }

    /**
     * The projection is required; the list starts empty with no source.
     */
    public ReadOnlyObservableList(SeriesTooltipMapper projectionFunc) {
        ArgumentChecks.checkNotNull(projectionFunc, "projectionFunc");
        this.projection = projectionFunc;
    }

    public ReadOnlyObservableList(ObservableList source, SeriesTooltipMapper projectionFunc) {
        this(projectionFunc);
        this.setSource(source);
    }
}
