package app.worker

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.work.Configuration
import work.Logger2
import work.WorkManager

private val TAG = Logger2.tagWithPrefix("ProcessUtils")

/**
 * Get the name of the current process. This is used to determine if [WorkManager] is being
 * invoked in the default process.
 *
 * @param context The [Context] in use.
 * @return The name of the current process.
 */
private fun getProcessName(context: Context): String? {
    // API 28 and up relies on Api28Helper alone. Older versions try ActivityThread first, then
    // fall back to ActivityManager.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        Api28Helper.processName()
    else
        try {
            val activityThread: Class<*> =
                Class.forName(
                    "android.app.ActivityThread",
                    false,
                    WorkManager::class.java.classLoader
                )
            // A static method, hence the null receiver. A non-String result gives null and
            // triggers the fallback.
            activityThread.getDeclaredMethod("currentProcessName")
                .apply { isAccessible = true }
                .invoke(null) as? String
        } catch (throwable: Throwable) {
            // Any failure is logged and treated as unknown, so the pid lookup still runs.
            Logger2.get().error(
                TAG, "Unable to check ActivityThread for processName",
                throwable)
            null
        } ?: run {
            val myPid = Process.myPid()
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcesses: List<ActivityManager.RunningAppProcessInfo>? =
                activityManager
                    .runningAppProcesses
            var info: ActivityManager.RunningAppProcessInfo? = null
            // Null when runningAppProcesses is null or has no entry for this pid.
            runningProcesses?.firstOrNull {
                it.pid == myPid
            }?.let { info = it }
            info?.processName
        }
}

/**
 * Determine if the code in question is running in the default process, based on the
 * configuration and process name.
 *
 * @param context The [Context] in use.
 * @param configuration The [Configuration] in use.
 * @return `true` if the app is running in the default process.
 */
internal fun isDefaultProcess(context: Context, configuration: Configuration): Boolean =
    getProcessName(context) ==
        if (!configuration.defaultProcessName.isNullOrEmpty()) configuration.defaultProcessName
        else context.applicationInfo.processName
