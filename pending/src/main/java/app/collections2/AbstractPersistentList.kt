/*
 * Gives persistent lists default query and update operations built on a few primitives: lookups go
 * through indexOf, iteration goes through listIterator(index), and updates either batch into
 * builder() or reduce to removeAt and the predicate form of removeAll. Each update returns a
 * PersistentList rather than changing this one.
 */
package app.collections2

import app.collections.ImmutableList
import app.collections.ImmutableLists
import app.collections.PersistentList
import app.collections.base.ReadOnlyListBase

/**
 * Abstract class that implements several methods of the persistent list.
 */
abstract class AbstractPersistentList<out E>() : ReadOnlyListBase<E>(), PersistentList<E> {
    override fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> = builder().apply { addAll(elements) }.build()

    /**
     * Linear lookup through indexOf; -1 is the only value meaning absent.
     */
    override fun contains(element: @UnsafeVariance E): Boolean = indexOf(element) != -1

    override fun containsAll(elements: Collection<@UnsafeVariance E>): Boolean {
        return elements.all { contains(it) }
    }

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
        return ImmutableLists.subList(this, fromIndex, toIndex)
    }

    override fun iterator(): Iterator<E> = listIterator()

    override fun listIterator(): ListIterator<E> = listIterator(0)

    /**
     * Only the first match is removed; when indexOf finds none, this same instance is returned
     * unchanged.
     */
    override fun remove(element: @UnsafeVariance E): PersistentList<E> {
        val index = indexOf(element)

        return if (index != -1) {
            removeAt(index)
        } else {
            this
        }
    }

    /**
     * Membership uses the argument collection's own contains, so the cost per element depends on
     * that collection's type.
     */
    override fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> = removeAll { it in elements }
}
