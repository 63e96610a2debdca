/*
 * Shared predicate that passes only visible axes; any item that isn't an Axis makes the cast
 * throw.
 */
package util;

import axes.Axis;
import functional.ItemPredicate;

public final class Filters {
    public static final ItemPredicate visibleFilter = new ItemPredicate() {
        @Override
        public boolean test(Object o) {
            return isVisible((Axis) o);
        }

        public  boolean isVisible(Axis axis) {
            return axis.isVisible();
        }
    };
}
