package app.recycler;

import com.mikepenz.fastadapter.drag.IDraggable;

/**
 * Implemented by list items that can report whether they are currently expanded; FastAdapter's
 * drag callback reads that flag as the item's draggable flag.
 */
public interface Expandable extends IDraggable {

    boolean isExpanded();

    @Override
    default boolean isDraggable() {
        return isExpanded();
    }
}
