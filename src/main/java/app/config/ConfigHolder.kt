/*
 * Provides one shared Json instance, built lazily and tolerant of unknown or malformed input.
 */
package app.config

import kotlinx.serialization.json.Json

object ConfigHolder {
@JvmStatic val config: Json by lazy {
    Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
        coerceInputValues = true
    }
}
}
