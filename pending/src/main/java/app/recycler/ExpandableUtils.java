package app.recycler;

import model.ModelItem;

public abstract class ExpandableUtils {


    /**
     * Returns true only when the item implements Expandable and reports itself expanded.
     */
    public static final boolean isExpandedItem(ModelItem item) {
        return checkExpandable(item);
    }

    private static final boolean checkExpandable(ModelItem item) {
        Expandable expandable = null;
        // Items that do not implement Expandable, including null, are treated as collapsed.
        if (item instanceof Expandable) {
            expandable = (Expandable) item;
        }

        if (expandable != null && expandable.isExpanded()) {
            return true;
        }

        return false;
    }

}
