/*
 * The flag only ever goes from false to true; nothing resets it, so a second initialize changes
 * nothing.
 */
package app.di

/**
 * Process-wide switch of the app module (app.di.appModule): initialize() runs when the module is
 * built, and the portfolio database (the custom feature source) is opened only once it has run.
 */
object ServiceContainer {
    private var initialized = false

    fun initialize() {
        initialized = true
    }

    fun customFeaturesEnabled(): Boolean = initialized
}
