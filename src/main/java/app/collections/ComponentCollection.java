/*
 * An untyped observable list; the collection constructor takes SegmentSeriesApi items and the int
 * constructor passes a capacity through.
 */
package app.collections;

import java.util.Collection;
import observable.ObservableList;
import chart.render.SegmentSeriesApi;

public class ComponentCollection extends ObservableList {
    public ComponentCollection() {
    }

    public ComponentCollection(int initialCapacity) {
        super(initialCapacity);
    }

    public ComponentCollection(Collection<? extends SegmentSeriesApi> modifiers) {
        super((Collection) modifiers);
    }
}
