/*
 * An observable list of RenderableSeriesApi items, with an optional initial collection passed to
 * ObservableList.
 */
package app.collections;

import java.util.Collection;
import observable.ObservableList;
import chart.render.RenderableSeriesApi;

public class DecoratorCollection extends ObservableList<RenderableSeriesApi> {
    public DecoratorCollection() {
    }

    public DecoratorCollection(Collection<? extends RenderableSeriesApi> modifiers) {
        super((Collection) modifiers);
    }
}
