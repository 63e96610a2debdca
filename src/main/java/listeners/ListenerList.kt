/*
 * getListeners returns the backing list itself, so callers edit it directly.
 */
package listeners

import app.ui.banner.Listener

/** Listeners called in the order they were added. */
open class ListenerList<T> {
    private val listeners = ArrayList<Listener<T>>()

    fun getListeners(): MutableList<Listener<T>> = listeners
}
