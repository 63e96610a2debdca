/*
 * Gates a recurring prompt on elapsed time and ad state. isActive holds only when the payments
 * manager is inactive, the configured banner type is not NONE, and enough time has passed since
 * refresh last stored a timestamp. The required wait comes from the remote flag
 * BANNER_HIDE_SECONDS. Constructing the class also registers test device ids with the mobile ads
 * SDK.
 */
package app.ui.support

import app.di.bannerType
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.portfolio.FeatureGate
import app.prefs.LegacyPrefs
import ads.banner.AdType
import com.soywiz.klock.DateTime
import logging.AppLogger
import co.calderen.stocks.ui.screens.home.PaymentsManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

class RatePromptCondition(
    private val lifecycle: androidx.lifecycle.Lifecycle,
    remoteConfig: RemoteConfig,
    private val preferences: LegacyPrefs,
    private val paymentsManager: PaymentsManager,
    logger: AppLogger,
) : FeatureGate(remoteConfig) {
    private fun isRatePromptDue(): Boolean {
        val last = preferences.lastRatePrompt
        val onceEvery = settings.getLong(FeatureFlag.BANNER_HIDE_SECONDS)
        // The flag is in seconds and is scaled by 1000 to compare with DateTime.nowUnixLong
        // values: a flag of 3600 gives a wait of 3,600,000.
        val wait = onceEvery * 1000

        val since = DateTime.nowUnixLong() - last

        when {
            // enough time has passed since the last prompt
            since >= wait -> return true
            // clock was rolled back
            since <= 0 -> return true
        }
        return false
    }

    /**
     * Stores the current time, which restarts the wait checked by isRatePromptDue.
     */
    override fun refresh() {
        val m = DateTime.nowUnixLong()
        preferences.lastRatePrompt = m
    }

    /**
     * Unavailable while the payments manager is active, which also makes isActive false.
     */
    override fun isAvailable(): Boolean = !paymentsManager.isActive
    override fun isActive(): Boolean {
            if (!isAvailable) return false
            if (bannerType(settings) == AdType.NONE) {
                return false
            }
            if (!isRatePromptDue()) {
                return false
            }
            return true
        }

    companion object {
        fun createAdRequest(): AdRequest = AdRequest.Builder().build()
    }

    init {
        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(
                listOf(
                    "B3EEABB8EE11C2BE770B684D95219ECB",
                    "B3EEABB8EE11C2BE770B684D95219ECB",
                    "D7E79CA16B7D507350B3D892F890E299",
                    "18DD8412EC465C461A565375FC0A9E9A",
                    "79143193311A56266D36A1FF758F3A13"
                ).toList()
            )
            .build()
        // Any failure while applying the ad configuration is swallowed, so construction never
        // fails because of it.
        try {
            MobileAds.setRequestConfiguration(configuration)
        } catch (th: Throwable) {
            // ignore exception
        }
    }
}
