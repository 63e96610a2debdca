/*
 * Implements AppPreferences over a SharedPreferences whose keys come from each DebugFlag's key.
 * Every getter falls back to the flag's defaultValue cast to the getter's type, so a flag whose
 * default has another type throws ClassCastException. The backing preferences are the attached
 * instance once attachStorage has run; otherwise they are looked up in Koin through a lazy
 * PreferencesProvider, at the first access made without one. Language-scoped booleans append lang
 * to the key, while string accessors build keys with MoneySerializer.keyFor. Each write opens its
 * own editor and calls apply, so memory changes at once and the disk write happens later.
 */
package app.prefs

import android.content.SharedPreferences
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio2.MoneySerializer
import app.util.KoinComponent
import org.koin.mp.KoinPlatformTools

internal class PreferencesStore : AppPreferences(), KoinComponent {
    private val preferencesLazy: Lazy<SharedPreferences> =
        lazy(KoinPlatformTools.defaultLazyMode(), PreferencesProvider(this, null, null))

    private var storage: SharedPreferences? = null

    /**
     * Attached storage takes priority whenever set; the lazy Koin lookup runs only if something is
     * read before any storage is attached.
     */
    val preferences: SharedPreferences get() = storage ?: preferencesLazy.value

    /** Backs the store with the given preferences instead of resolving them from Koin. */
    fun attachStorage(storage: SharedPreferences) {
        this.storage = storage
    }

    override fun isFlagSet(field: DebugFlag): Boolean = preferences.getBoolean(field.key, field.defaultValue as Boolean)

    override fun matchesValue(field: DebugFlag, lang: String): Boolean {
        // The key and lang are joined with no separator, so key "dark" with lang "en" reads
        // "darken", the same key setStringWithFlag writes.
        val scopedKey = field.key + lang
        return preferences.getBoolean(scopedKey, field.defaultValue as Boolean)
    }

    override fun getFloatValue(field: DebugFlag): Float {
        // Reads the raw map so that a value stored as Long still converts to Float; a missing key
        // or any other stored type falls back to the default.
        if (preferences.all.containsKey(field.key)) {
            when (val value = preferences.all[field.key]) {
                is Float -> return value
                is Long -> return value.toFloat()
            }
        }
        return field.defaultValue as Float
    }

    override fun getIntValue(field: DebugFlag): Int = preferences.getInt(field.key, field.defaultValue as Int)

    /**
     * Counts are stored as text by setCount, so this parses the string; toInt throws
     * NumberFormatException if the stored or default text is not an integer.
     */
    override fun getCount(field: DebugFlag): Int = getString2(field).toInt()

    override fun getLongValue(field: DebugFlag): Long = preferences.getLong(field.key, field.defaultValue as Long)

    override fun getString2(field: DebugFlag): String = getStringOrDefault(field, null)

    override fun getStringOrDefault(field: DebugFlag, lang: String?): String =
        preferences.getString(MoneySerializer.keyFor(field, lang), field.defaultValue as String)!!

    override fun setBoolean(field: DebugFlag, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(field.key, value)
        editor.apply()
    }

    override fun setStringWithFlag(field: DebugFlag, lang: String, value: Boolean) {
        val scopedKey = field.key + lang
        val editor = preferences.edit()
        editor.putBoolean(scopedKey, value)
        editor.apply()
    }

    override fun setFloat(field: DebugFlag, value: Float) {
        val editor = preferences.edit()
        editor.putFloat(field.key, value)
        editor.apply()
    }

    override fun setInt(field: DebugFlag, value: Int) {
        val editor = preferences.edit()
        editor.putInt(field.key, value)
        editor.apply()
    }

    override fun setCount(field: DebugFlag, value: Int) {
        val editor = preferences.edit()
        // Written as text rather than an int because getCount reads it back through the string
        // accessor.
        editor.putString(field.key, value.toString())
        editor.apply()
    }

    override fun setLong(field: DebugFlag, value: Long) {
        val editor = preferences.edit()
        editor.putLong(field.key, value)
        editor.apply()
    }

    /**
     * Uses a null lang, so the key is MoneySerializer.keyFor(field, null), the one getString2
     * reads.
     */
    override fun setString(field: DebugFlag, value: String) = setStringPair(field, value, null)

    override fun setStringPair(field: DebugFlag, value: String, lang: String?) {
        val editor = preferences.edit()
        editor.putString(MoneySerializer.keyFor(field, lang), value)
        editor.apply()
    }
}
