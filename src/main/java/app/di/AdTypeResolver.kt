/*
 * Reads remote config values to choose banner ad unit ids, ad display types and API URLs, and to
 * tell whether a timestamp is listed as a bad price. The bad-price check keeps the parsed set and
 * the last raw string in file-level state. It re-parses only when the config string changes.
 */
package app.di

import ads.banner.AdType
import ads.banner.BannerType
import app.portfolio6.AdPlacement

/**
 * Resolves the ad unit id for [placement] from [RemoteConfig]. With [useTestUnit]
 * the test ad unit is used instead of the platform specific one.
 */
fun resolveBannerUnit(
    remoteConfig: RemoteConfig,
    placement: AdPlacement,
    useTestUnit: Boolean,
): String {
    val platform = CurrencyUtils.currentPlatform()
    return when (placement) {
        // The test unit takes precedence over the platform, so the platform value matters only
        // when useTestUnit is false.
        AdPlacement.BannerHome -> {
            if (useTestUnit) remoteConfig.getString(FeatureFlag.ADMOB_BANNER_AD_UNIT_TEST)
            else when (platform) {
                Platform.ANDROID -> remoteConfig.getString(FeatureFlag.ADMOB_BANNER_AD_UNIT_HOME_ANDROID)
                Platform.IOS -> remoteConfig.getString(FeatureFlag.ADMOB_BANNER_AD_UNIT_HOME_IOS)
            }
        }
        AdPlacement.AdaptiveBannerHome -> {
            if (useTestUnit) remoteConfig.getString(FeatureFlag.ADMOB_BANNER_AD_UNIT_TEST)
            else when (platform) {
                Platform.ANDROID -> remoteConfig.getString(FeatureFlag.ADMOB_ADAPTIVE_BANNER_AD_UNIT_HOME_ANDROID )
                Platform.IOS -> remoteConfig.getString(FeatureFlag.ADMOB_ADAPTIVE_BANNER_AD_UNIT_HOME_IOS )
            }
        }
    }
}

fun bannerType(remoteConfig: RemoteConfig) = AdType.fromType(remoteConfig.getLong(FeatureFlag.BANNER_TYPE).toInt())
fun zenvarenListType(remoteConfig: RemoteConfig) = BannerType.fromIndex(remoteConfig.getInt(FeatureFlag.ZENVAREN_LIST_AD_TYPE).toLong())
fun zenvarenFullAdType(remoteConfig: RemoteConfig) = BannerType.fromIndex(remoteConfig.getInt(FeatureFlag.ZENVAREN_FULLAD_LIST_AD_TYPE).toLong())

fun baseUrlWith(remoteConfig: RemoteConfig, flag: FeatureFlag? = null): String {
    val baseUrl = StringBuilder(remoteConfig.getString(FeatureFlag.API_BASE_URL))
    // With no flag the result is just the base URL. Otherwise the flag's string is appended with
    // no separator.
    flag?.let { flag -> baseUrl.append(remoteConfig.getString(flag)) }
    return baseUrl.toString()
}

private var badPrices: HashSet<Long> = hashSetOf()
private var lastPriceTimes: String? = null

fun isBadPrice(remoteConfig: RemoteConfig, time: Long): Boolean {
    val priceString = remoteConfig.getString(FeatureFlag.BAD_PRICE_TIMES_IN_MS)
    // Repeated calls with an unchanged string reuse the cached set instead of splitting again.
    if (priceString != lastPriceTimes) {
        lastPriceTimes = priceString
        val bads = priceString.split(",")
        badPrices.clear()
        bads.forEach { entry ->
            entry.toLongOrNull().let { if (it != null ) badPrices.add(it) }
        }
    }
    // This is an exact match against the listed millisecond values.
    return time in badPrices
}
