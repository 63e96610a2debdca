/*
 * Runs single fragment transactions against a container id. Both helpers commit right away, and
 * the FragmentManager applies the change asynchronously.
 */
package app.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Puts a screen's fragment into its container: replaceFragment swaps out whatever the container
 * shows, addFragment adds one once (a container that already holds a fragment, e.g. after a
 * recreation, keeps it).
 */
object FragmentUtils {
    @JvmStatic
    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    @JvmStatic
    fun addFragment(fragmentManager: FragmentManager, containerId: Int, fragment: Fragment) {
        // Adds only when the container is empty. Note the argument order: the container id comes
        // before the fragment here, unlike replaceFragment.
        if (fragmentManager.findFragmentById(containerId) == null) {
            fragmentManager.beginTransaction().add(containerId, fragment).commit()
        }
    }
}
