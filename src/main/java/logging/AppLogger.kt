/*
 * Writes every line to the Android log under one shared tag; error also passes its throwable, so
 * its stack trace is logged too.
 */
package logging

import android.util.Log

/** The app's logger: debug, warning and error lines in the platform log. */
open class AppLogger {
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun error(message: String, error: Throwable) {
        Log.e(TAG, message, error)
    }

    private companion object {
        const val TAG = "Stocks"
    }
}
