/*
 * Yields the list's parent if it is a ViewGroup; otherwise, or for a null list, null.
 */
package views

import android.view.View
import android.view.ViewGroup

/** Finds the view group that holds a screen's list, where a toolbar can be put above it. */
object DrawingSurface {
    fun findContainer(list: View?): ViewGroup? = list?.parent as? ViewGroup
}
