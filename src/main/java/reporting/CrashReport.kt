/*
 * Both functions log under the same tag; an error without a message is logged with its class name,
 * along with its stack trace.
 */
package reporting

import android.util.Log

/** Reports an error that the app caught but could not handle: it goes to the platform log. */
fun CrashReport(error: Throwable) {
    Log.e("CrashReport", error.message ?: error.javaClass.name, error)
}

/** Reports a warning that the app noticed but that needs no handling: it goes to the platform log. */
fun WarningReport(message: String) {
    Log.w("CrashReport", message)
}
