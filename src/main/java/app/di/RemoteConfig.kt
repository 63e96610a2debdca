/*
 * Subclasses supply the storage and refreshConfig; isEnabled, refresh and applyDefaults only
 * forward, so applyDefaults does exactly what refreshConfig does.
 */
package app.di

/**
 * The app's remote configuration: each getter answers the fetched value of a flag, or its default.
 */
abstract class RemoteConfig {
    abstract fun refreshConfig()

    abstract fun getBoolean(flag: FeatureFlag): Boolean

    abstract fun getInt(flag: FeatureFlag): Int

    abstract fun getLong(flag: FeatureFlag): Long

    abstract fun getString(flag: FeatureFlag): String

    fun isEnabled(flag: FeatureFlag): Boolean = getBoolean(flag)

    fun refresh() = refreshConfig()

    protected fun applyDefaults() = refreshConfig()
}
