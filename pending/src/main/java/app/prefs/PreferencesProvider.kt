package app.prefs

import android.content.SharedPreferences

/**
 * Lazily resolves SharedPreferences from the Koin container with the given qualifier and
 * parameters.
 */
internal class PreferencesProvider(
    private val koinComponent: lo.a_2,
    private val qualifier: to.a_2?,
    private val parameters: (() -> Any?)?
) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        koinComponent.getKoin().g(SharedPreferences::class, qualifier, parameters)
}
