/*
 * Keeps a single HelpContentResponse in private SharedPreferences as a JSON string under the key
 * "config" and reads it back. Both methods use the same preferences file name, key and
 * ConfigHolder.config Json instance, so any change to one must be matched in the other.
 */
package app.help

import android.content.Context
import app.config.ConfigHolder
import co.calderen.shared.data.local.models.raw.HelpContentResponse
import kotlinx.serialization.decodeFromString
import logging.AppLogger

object HelpConfigStore {
    fun saveConfig(
        context: Context,
        config: HelpContentResponse?,
    ) {
        // A null config is ignored, which leaves any earlier saved value in place; apply writes in
        // the background without reporting failure.
        if (config != null) {
            val json = ConfigHolder.config
            val jsonString =
                json.encodeToString(
                    HelpContentResponse
                        .serializer(),
                    config,
                )
            val sharedPreferences =
                context.getSharedPreferences("Nostrato", Context.MODE_PRIVATE)
            sharedPreferences
                .edit()
                .putString("config", jsonString)
                .apply()
        }
    }

    fun loadConfig(
        context: Context,
        service: AppLogger,
    ): HelpContentResponse? {
        val sharedPreferences =
            context.getSharedPreferences(
                "Nostrato",
                Context.MODE_PRIVATE,
            )
        val jsonString = sharedPreferences.getString("config", null)
        var config: HelpContentResponse? = null
        // Null or blank stored text skips decoding, so nothing stored and an empty string both
        // give null.
        if (!jsonString.isNullOrBlank()) {
            // Throwable is caught here, so any decoding error also gives null, and the stale
            // string is left in storage.
            try {
                val json = ConfigHolder.config
                config = json.decodeFromString<HelpContentResponse>(jsonString)
            } catch (e: Throwable) {
                // A stored config that can no longer be read is treated as absent.
            }
        }
        return config
    }
}
