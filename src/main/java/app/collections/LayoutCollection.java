/*
 * An untyped observable list; the collection constructor takes ValueSeriesApi items and the int
 * constructor passes a capacity through.
 */
package app.collections;

import java.util.Collection;
import observable.ObservableList;
import chart.render.ValueSeriesApi;

public class LayoutCollection extends ObservableList {
    public LayoutCollection() {
    }

    public LayoutCollection(int initialCapacity) {
        super(initialCapacity);
    }

    public LayoutCollection(Collection<? extends ValueSeriesApi> modifiers) {
        super((Collection) modifiers);
    }
}
