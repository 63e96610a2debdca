/*
 * Lets fragments release list contents without knowing the adapter type.
 */
package app.screens

/**
 * The adapter of a fragment's paged list, emptied when the fragment's view goes away.
 */
interface PageAdapter {
    fun clear()
}
