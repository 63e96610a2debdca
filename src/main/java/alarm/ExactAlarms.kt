package alarm

import android.app.AlarmManager
import android.content.Context
import android.os.Build

/** Whether the app may set exact alarms: always before Android 12, after that only once the user allowed it. */
fun AlarmManager.hasExactAlarmAccess(context: Context): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.S || canScheduleExactAlarms()
