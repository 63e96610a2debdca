/*
 * Declares a typed settings store keyed by DebugFlag, leaving every read and write to subclasses.
 * On top of those abstract calls it adds shortcut accessors and a version migration. The migration
 * reads and rewrites the last-run version string, so a subclass must persist strings for it to
 * detect a previous run.
 */
package app.portfolio2

import app.di.VersionInfo

abstract class AppPreferences {

    abstract fun setBoolean(flag: DebugFlag, value: Boolean)

    abstract fun setStringWithFlag(
        flag: DebugFlag,
        value: String,
        enabled: Boolean
    )

    abstract fun setFloat(flag: DebugFlag, value: Float)

    abstract fun setInt(flag: DebugFlag, value: Int)

    abstract fun setCount(flag: DebugFlag, value: Int)

    abstract fun setLong(flag: DebugFlag, value: Long)

    abstract fun setString(flag: DebugFlag, value: String)

    abstract fun setStringPair(flag: DebugFlag, key: String, value: String?)

    abstract fun isFlagSet(flag: DebugFlag): Boolean

    abstract fun matchesValue(flag: DebugFlag, value: String): Boolean

    abstract fun getFloatValue(flag: DebugFlag): Float

    abstract fun getIntValue(flag: DebugFlag): Int

    abstract fun getCount(flag: DebugFlag): Int

    abstract fun getLongValue(flag: DebugFlag): Long

    abstract fun getString2(flag: DebugFlag): String

    abstract fun getStringOrDefault(
        flag: DebugFlag,
        default: String?
    ): String

    /**
     * Lets callers write prefs[flag] and prefs[flag] = true in place of the Boolean getter and
     * setter.
     */
    operator fun get(flag: DebugFlag): Boolean = isFlagSet(flag)

    operator fun set(flag: DebugFlag, value: Boolean) = setBoolean(flag, value)

    fun getString(flag: DebugFlag): String = getString2(flag)

    fun migrate(info: VersionInfo) {
        val last = getString2(DebugFlag.LastRunVersion)
        val version = info.version
        // A stored value of "None" counts as no previous run, so every DiscoveredFeature is marked
        // as already discovered.
        if (last == "None") {
            DiscoveredFeature.values().forEach { markFeatureDiscovered(this, it) }
        } else if (version != last) {
            // On a version change, a user who had biometrics on is moved to the EnableFaceID flag
            // and the old flag is cleared.
            if (isFlagSet(DebugFlag.EnableBiometrics)) {
                setBoolean(DebugFlag.EnableFaceID, true)
                setBoolean(DebugFlag.EnableBiometrics, false)
            }
        }
        // Runs on every call, so a second call with the same version changes no flags.
        setString(DebugFlag.LastRunVersion, version)
    }
}
