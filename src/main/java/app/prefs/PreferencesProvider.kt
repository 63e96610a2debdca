/*
 * Resolves a SharedPreferences from the given component's Koin container on every call, with the
 * optional qualifier and parameters, for use as a lazy initializer.
 */
package app.prefs

import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PreferencesProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        koinComponent.getKoin().get(SharedPreferences::class, qualifier, parameters)
}
