/*
 * Tests one item of type T, answering true when it matches.
 */
package predicates;

public interface ItemPredicate<T> {

    boolean matches(T item);
}
