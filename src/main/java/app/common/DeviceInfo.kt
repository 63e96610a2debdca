package app.common

import android.content.Context
import android.provider.Settings
import app.util.KoinComponent
import org.koin.core.component.get

/** This device's identity as the remote config's device lists name it. */
object DeviceInfo : KoinComponent {
    /** The device's Android id (empty when the system gives none). */
    fun deviceId(): String = Settings.Secure.getString(get<Context>().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
