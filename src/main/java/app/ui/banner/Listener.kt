/*
 * A fun interface, so Kotlin lambdas and Java lambdas both implement it.
 */
package app.ui.banner

/** Told of each new state. */
fun interface Listener<T> {
    fun onEvent(state: T)
}
