/*
 * Small collection helpers: a null-or-empty check, and a linear first-match search that returns
 * null both when nothing matches and when the matching item is itself null.
 */
package utils;

import java.util.Collection;

import predicates.ItemPredicate;

public final class CollectionUtils {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The first item that matches, or null. */
    public static <T> T firstOrDefault(Iterable<T> items, ItemPredicate<T> predicate) {
        for (T item : items) {
            if (predicate.matches(item)) {
                return item;
            }
        }
        return null;
    }

    private CollectionUtils() {
    }
}
