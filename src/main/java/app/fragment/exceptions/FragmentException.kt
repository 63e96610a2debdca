/*
 * Abstract runtime exception that carries a fragment and an optional message.
 */
package app.fragment.exceptions

import androidx.fragment.app.Fragment

abstract class FragmentException(
    val fragment: Fragment,
    message: String? = null,
) : RuntimeException(message)
