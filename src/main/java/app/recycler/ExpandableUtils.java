/*
 * Static helper that tells whether a FastAdapter item is an Expandable that currently reports
 * itself expanded.
 */
package app.recycler;

import com.mikepenz.fastadapter.IItem;

public abstract class ExpandableUtils {


    public static final boolean isExpandedItem(IItem item) {
        return checkExpandable(item);
    }

    private static final boolean checkExpandable(IItem item) {
        Expandable expandable = null;
        // Items that don't implement Expandable count as not expanded; a null item also fails
        // instanceof and yields false.
        if (item instanceof Expandable) {
            expandable = (Expandable) item;
        }

        if (expandable != null && expandable.isExpanded()) {
            return true;
        }

        return false;
    }

}
