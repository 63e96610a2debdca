package com.zenvaren.advert

/**
 * Public API for the SDK.
 */
public class ZenvarenAdverts private constructor() {
    /** Logging is disabled by default. */
    private var loggingEnabled: Boolean = false

    /** Log level for the SDK. */
    private var logLevel: Int = 4

    /**
     * Genuine user ID that you have permission to link to Zenvaren.
     */
    private var userId: String? = null

    /**
     * The device's Google Play advertising identifier. (GAID)
     */
    private var advertisingId: String? = null

    /**
     * User consent string passed on to the advert.
     */
    private var consentString: String? = null

    /** Overrides the dark mode of the advert content. */
    private var darkModeOverrideState: DarkModeOverrideState = DarkModeOverrideState.DarkModeNotOverridden

    /**
     * The internal getters let SDK code read settings while only public setters are exposed to
     * apps.
     */
    internal fun getAdvertisingId(): String? = advertisingId

    internal fun getConsentString(): String? = consentString

    internal fun getDarkModeOverride(): DarkModeOverrideState = darkModeOverrideState

    internal fun getLogLevel(): Int = logLevel

    internal fun getUserId(): String? = userId

    internal fun isLoggingEnabled(): Boolean = loggingEnabled

    /**
     * Setters store values as given, with no validation; null clears a value.
     */
    public fun setAdvertisingId(advertisingId: String?) {
        this.advertisingId = advertisingId
    }

    public fun setConsentString(consentString: String?) {
        this.consentString = consentString
    }

    public fun setDarkModeOverride(darkModeOverrideState: DarkModeOverrideState) {
        this.darkModeOverrideState = darkModeOverrideState
    }

    /**
     * Any Int is accepted; it takes effect only while logging is enabled, per the defaults above.
     */
    public fun setLogLevel(logLevel: Int) {
        this.logLevel = logLevel
    }

    public fun setLoggingEnabled(loggingEnabled: Boolean) {
        this.loggingEnabled = loggingEnabled
    }

    public fun setUserId(userId: String?) {
        this.userId = userId
    }

    public companion object {
        /**
         * Created eagerly when the companion loads, so every caller shares one settings holder.
         */
        private val INSTANCE: ZenvarenAdverts = ZenvarenAdverts()

        @JvmStatic
        public fun getInstance(): ZenvarenAdverts = INSTANCE
    }
}
