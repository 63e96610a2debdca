/*
 * Keeps the current server configuration in memory and in preferences, and falls back to a
 * built-in config when the stored one is missing or older than version 447. getConfig reads the
 * in-memory copy first, then storage, and passes the chosen config through applyConfig so memory
 * and storage stay in step. syncConfig asks the backend for the latest config version on the io
 * scheduler and compares it with getConfig's version. It downloads and applies the full config
 * only when the remote version is newer. A flag stops syncs from overlapping, and a stored
 * timestamp throttles unforced syncs.
 */
package app.portfolio

import app.data.chart.ChartResponseWrapper
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.logging.AppLogger
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio2.getServerConfig
import app.portfolio2.setServerConfig
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.single.observeOn
import app.sync.quote.QuoteBackends
import co.calderen.shared.data.remote.response.MspConfigResponse
import co.calderen.shared.data.remote.response.MspVersionResponse
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.subscribe
import com.badoo.reaktive.single.subscribeOn

class ConfigManager(
    private val featureFlags: RemoteConfig,
    private val storage: AppPreferences,
    private val network: AppLogger,
    private val repository: QuoteBackends,
) {
    /**
     * Only applyConfig sets this; once it is set, getConfig returns it without reading storage
     * again.
     */
    private var cachedConfig: MspConfigResponse? = null
    /**
     * Set before the request starts and cleared in both onError and onSuccess, so any call to
     * syncConfig while a request is pending returns at once.
     */
    private var syncInProgress = false

    fun getConfig(): MspConfigResponse {
        cachedConfig?.let { return it }
        val storedConfig = getServerConfig(storage, network)
        val storedVersion = storedConfig?.version
        // stored configs below version 447 are replaced by the built-in one
        val config = if (storedConfig == null || storedVersion == null || 447 > storedVersion) {
            // The built-in config is also written to storage by applyConfig below, so the next
            // read from storage finds a version of at least 447.
            MspConfigFactory.INSTANCE.buildConfig()
        } else storedConfig
        applyConfig(config)
        return config
    }

    fun syncConfig(force: Boolean) {
        if (syncInProgress) return
        if (!force) {
            val lastTime = storage.getLongValue(DebugFlag.SyncServerConfigTimeMs)
            // Integer division truncates, so 90 seconds counts as 1 minute; with an interval of
            // 15, a sync done 10 minutes ago returns here, and a sync done 16 minutes ago
            // proceeds. A stored time of 0 means no sync has been recorded, so the check is
            // skipped.
            if (lastTime > 0 && (System.currentTimeMillis() - lastTime) / 1000 / 60 <= featureFlags.getInt(FeatureFlag.CONFIG_SYNC_INTERVAL_MINS)) return
        }
        syncInProgress = true
        repository.msp().configVersionsRequest()
            .observeOn(mainScheduler)
            .map(VersionResponseUnwrapper::unwrapVersionResponse)
            .flatMap { version ->
                if (version == null) throw Error("Empty config version response")
                // config_v3 is the only field of the version response used; it is compared
                // directly with the current config's version.
                val remoteVersion = version.config_v3
                // When nothing is cached yet, this call may itself load the stored config or apply
                // the built-in one before the comparison.
                getConfig().let { current ->
                    if (remoteVersion > current.version) {
                        repository.msp().configRequest()
                            .map(ConfigResponseUnwrapper::unwrapConfigResponse)
                            .map { data ->
                                if (data == null) throw Error("Empty config response")
                                // The downloaded version is checked again, so a response that is
                                // not newer is dropped but still counts as a successful sync for
                                // the timestamp.
                                if (data.version > current.version) {
                                    applyConfig(data)
                                }
                           }
                    } else singleOf(Unit)
                }
            }
            .subscribeOn(ioScheduler)
            .subscribe(
                onError = {
                    network.warn(it.toString())
                    syncInProgress = false
                },
                onSuccess = {
                    storage.setLong(DebugFlag.SyncServerConfigTimeMs, System.currentTimeMillis())
                    syncInProgress = false
                }
            )
    }

    /**
     * Replaces the cached config and persists it, so later getConfig calls and later runs that
     * read storage both see it.
     */
    private fun applyConfig(response: MspConfigResponse) {
        cachedConfig = response
        setServerConfig(storage, response)
    }

    companion object {
        /**
         * The first entry pairs "System" with itself instead of a language code.
         */
        fun getSupportedLanguages(): List<Pair<String, String>> { // (display name, language code)
            return listOf(
                "System" to "System",
                "English (US)" to "en",
                "Français (French)" to "fr",
                "Deutsch (German)" to "de",
                "\u7b80\u4f53\u4e2d\u6587 (Chinese, Simplified)" to "zh",
                "\u7e41\u9ad4\u4e2d\u6587 (Chinese, Taiwan)" to "zh-TW"
            )
        }
    }

    private object VersionResponseUnwrapper {
        /**
         * Throws the wrapper's error if one is set, otherwise returns data, which may be null; the
         * flatMap in syncConfig turns a null into an Error.
         */
        fun unwrapVersionResponse(response: ChartResponseWrapper<MspVersionResponse>) = response.error
            ?.let { error -> throw error }
            ?: response.data
    }

    private object ConfigResponseUnwrapper {
        fun unwrapConfigResponse(response: ChartResponseWrapper<MspConfigResponse>) = response.error
            ?.let { error -> throw error }
            ?: response.data
    }

}
