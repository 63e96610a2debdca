/*
 * Two helpers for the soft keyboard. hideKeyboard does nothing when no view in the activity has
 * focus. showSoftKeyboard requests focus before it asks the input method to show the keyboard.
 */
package keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard from the view that has the focus, if any.
 */
fun Activity.hideKeyboard() {
    val focused = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(focused.windowToken, 0)
}

/**
 * Focuses the view and shows the soft keyboard for it.
 */
fun View.showSoftKeyboard() {
    // Focus comes first because showSoftInput acts on the focused view. SHOW_IMPLICIT marks the
    // request as not made explicitly by the user.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
