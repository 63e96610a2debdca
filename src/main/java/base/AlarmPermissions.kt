/*
 * Requests permission to post notifications first, then opens the exact-alarm settings screen.
 * Each step is skipped on Android versions that don't need it.
 */
package base

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/** Asks for what the daily portfolio notification needs: posting notifications (Android 13 on) and exact alarms (Android 12 on). */
object AlarmPermissions {
    fun requestNotificationPermission(activity: ComponentActivity, onResult: (Boolean) -> Unit) {
        // Before Android 13, posting needs no runtime grant, so the callback gets true at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return onResult(true)
        // Registering on the registry directly, rather than through registerForActivityResult,
        // still works after the activity has started.
        activity.activityResultRegistry.register("notifications", ActivityResultContracts.RequestPermission(), onResult)
            .launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Both, one after the other (the consent screen's permissions button). */
    fun request(activity: ComponentActivity) = requestNotificationPermission(activity) { requestExactAlarmPermission(activity) }

    fun requestExactAlarmPermission(activity: ComponentActivity) {
        // Before Android 12 there is no exact-alarm grant to ask for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        activity.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + activity.packageName)))
    }
}
