package reporting

import android.util.Log

/** Reports an error that the app caught but could not handle: it goes to the platform log. */
fun CrashReport(error: Throwable) {
    Log.e("CrashReport", error.message ?: error.javaClass.name, error)
}
