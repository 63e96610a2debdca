package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

/**
 * The app's server config (`/config`), also built in code by MspConfigFactory. Every table is keyed
 * by a currency code, an exchange suffix (without the dot), a country code or a symbol.
 */
@Serializable
data class MspConfigResponse(
    val version: Int,
    val defaultCurrency: String,
    val defaultFxCurrency: String,
    // quote-unit code -> ISO currency, such as GBp -> GBP
    val aliases: Map<String, String>? = null,
    val unitConverts: Set<String>? = null,
    val currencyStripCharacters: Map<String, List<String>>? = null,
    val fixedOpenPrice: Set<String>? = null,
    val historicalTickers: Map<String, String>? = null,
    val specialCurrencyCodes: Set<String>? = null,
    val countries: Map<String, MspCountry>? = null,
    // symbol -> the name prefixes that QuoteApplier strips from its name
    val namePrefixes: Map<String, List<String>>? = null,
    val currencies: Map<String, MspCurrencyResponse>? = null,
    val ymExchanges: Map<String, MspYMExchangeResponse>? = null,
    val holidays: Map<String, String>? = null,
    val cryptoPairs: MspCryptoPairs? = null,
    val cryptoCurrencies: Set<String>? = null,
    val stableCoins: Set<String>? = null,
    // survey key -> the survey that the ENABLE_SURVEY flag names
    val surveys: Map<String, MspSurvey>? = null,
)
