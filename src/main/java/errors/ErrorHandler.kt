/*
 * handle returns true after showing the no-connection dialog for errors that isRetryableError
 * accepts. For any other error it returns false and does nothing.
 */
package errors

import android.content.Context
import app.crash.ResourceIds
import app.support.isRetryableError
import app.ui.util.ContextUtils

/**
 * Shared handling of request errors: a network error is told to the user as the no-connection
 * message and counts as handled; any other error is left to the caller, which shows its own text.
 */
object ErrorHandler {
    fun handle(error: Throwable, context: Context): Boolean {
        // Whether an error counts as a network error is decided by isRetryableError alone.
        if (!error.isRetryableError()) {
            return false
        }
        ContextUtils.createMessageDialog(context, context.getString(ResourceIds.noConnectionMessage), null)
        return true
    }
}
