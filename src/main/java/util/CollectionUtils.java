/*
 * Static list helpers over raw Iterables. The untyped searches all end in firstMatch, which
 * returns the first accepted item or null. The typed anyMatch overloads use
 * predicates.ItemPredicate.matches and stop at the first hit.
 */
package util;

import functional.ItemPredicate;
import functional.SeriesTooltipMapper;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List helpers of the chart and event code; items are untyped and tested with an ItemPredicate.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection collection) {
        // Throws NullPointerException on null, where isNullOrEmpty returns true.
        return collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    // Null on an empty collection.
    public static Object firstItem(Iterable items) {
        // Returns inside the first pass of the loop, so only the first element is read.
        for (Object item : items) {
            return item;
        }
        return null;
    }

    // The first item that passes, or null.
    public static Object firstMatch(Iterable items, ItemPredicate predicate) {
        for (Object item : items) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }

    public static Object find(Iterable items, ItemPredicate predicate) {
        return firstMatch(items, predicate);
    }

    public static Object firstOrDefault(Iterable items, ItemPredicate predicate) {
        return firstMatch(items, predicate);
    }

    public static boolean anyMatch(Iterable items, ItemPredicate predicate) {
        // A matching null item gives false here, as firstMatch returns null for it as well.
        return firstMatch(items, predicate) != null;
    }

    public static boolean anyItemMatches(Iterable items, ItemPredicate predicate) {
        return anyMatch(items, predicate);
    }

    public static <T> boolean anyItemMatches(Iterable<? extends T> items, predicates.ItemPredicate<T> predicate) {
        // Java picks the typed anyMatch below for this call, because predicate is a
        // predicates.ItemPredicate.
        return anyMatch(items, predicate);
    }

    public static <T> boolean anyMatch(Iterable<? extends T> items, predicates.ItemPredicate<T> predicate) {
        for (T item : items) {
            if (predicate.matches(item)) {
                return true;
            }
        }
        return false;
    }

    // The one item that passes, or null; more than one throws UnsupportedOperationException.
    public static Object singleMatch(Iterable items, ItemPredicate predicate) {
        Object match = null;
        boolean found = false;
        // found, not match != null, records a hit, so a matching null item still counts toward the
        // duplicate check.
        for (Object item : items) {
            if (predicate.test(item)) {
                if (found) {
                    throw new UnsupportedOperationException("More than one item matches");
                }
                match = item;
                found = true;
            }
        }
        // No match and a single matching null item both return null.
        return match;
    }

    // A new list of the items that pass, so the source can be changed while it is walked.
    public static List filter(Iterable items, ItemPredicate predicate) {
        List result = new ArrayList();
        for (Object item : items) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static List map(Iterable items, SeriesTooltipMapper projection) {
        List result = new ArrayList();
        for (Object item : items) {
            // Nulls from the projection are kept, so the result has one entry per item, in order.
            result.add(projection.apply(item));
        }
        return result;
    }

    public static List copyList(Collection items) {
        // Copies the list, not the items: later changes to either list leave the other alone.
        return new ArrayList(items);
    }

    public static void addIfAbsent(List list, Object item) {
        // contains compares with equals by a linear scan, so adding n items this way takes up to
        // about n²/2 comparisons.
        if (!list.contains(item)) {
            list.add(item);
        }
    }
}
