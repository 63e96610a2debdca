package intents

import android.app.PendingIntent

/**
 * The given PendingIntent flags with FLAG_IMMUTABLE added, which Android 12 and later require.
 */
fun Int.toPendingIntentFlags(): Int = this or PendingIntent.FLAG_IMMUTABLE
