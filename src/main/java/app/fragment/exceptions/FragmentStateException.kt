/*
 * Abstract subclass of FragmentException that passes fragment and message through unchanged.
 */
package app.fragment.exceptions

import androidx.fragment.app.Fragment

abstract class FragmentStateException(
    fragment: Fragment,
    message: String? = null,
) : FragmentException(fragment, message)
