/*
 * Dialog helper that logs instead of crashing.
 */
package app.screens

import android.app.Dialog
import logging.AppLogger

/** Closes the dialog; a dialog whose window is already gone is logged, not thrown. */
fun Dialog.track(logger: AppLogger) {
    try {
        dismiss()
    } catch (e: IllegalArgumentException) {
        logger.error("dialog already closed", e)
    }
}
