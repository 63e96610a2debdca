/*
 * Implementers supply only refresh2, and Updatable callers reach it through the default refresh.
 */
package elements;

import app.disposable.Updatable;

/**
 * A part of a chart that can be asked to redraw itself; asking it to refresh does the same.
 */
public interface ChartElement extends Updatable {

    void refresh2();

    @Override
    default void refresh() {
        refresh2();
    }
}
