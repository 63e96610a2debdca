/*
 * Sets only the action text colour and returns the same snackbar, so it can wrap a make call
 * inline.
 */
package widget

import app.ui.support.ThemeManager
import com.google.android.material.snackbar.Snackbar

/** Gives a snackbar the current theme's colours: its action in the accent colour. */
fun styleSnackbar(snackbar: Snackbar, theme: ThemeManager): Snackbar {
    snackbar.setActionTextColor(theme.colors.accentColor)
    return snackbar
}
