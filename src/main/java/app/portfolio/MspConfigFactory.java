/*
 * Builds one fixed MspConfigResponse entirely from literals. The response holds a version number,
 * default and FX currency codes, unit-currency and ticker rewrite maps, exchange entries keyed by
 * suffix, country entries, currency display entries, crypto and stablecoin sets, and a table of US
 * holiday names. Nothing is read from input or outside state. buildConfig fills local collections
 * one after another, passes the ticker map through MspCurrencies.putCurrencyAliases, and hands
 * every piece to the response constructor by position. Several tables refer to one another by
 * code, so an exchange's currency code, the unit-currency map and the currency table must stay
 * consistent when any one of them is edited.
 */
package app.portfolio;

import co.calderen.shared.data.remote.response.MspConfigResponse;
import co.calderen.shared.data.remote.response.MspCountry;
import co.calderen.shared.data.remote.response.MspCurrencyResponse;
import co.calderen.shared.data.remote.response.MspLocaleResponse;
import co.calderen.shared.data.remote.response.MspYMExchangeResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

/**
 * Stateless holder for the config literals; it declares no instance fields, so the singleton below
 * carries nothing between calls.
 */
public final class MspConfigFactory {

    /**
     * Created eagerly when the class loads. Because the object has no fields, any number of
     * callers can share it without sharing state; each call still produces its own collections.
     */
    public static final MspConfigFactory INSTANCE = new MspConfigFactory();

    /**
     * Private so that INSTANCE is the only object of this class; construction does no work.
     */
    private MspConfigFactory() {
    }

    /**
     * Returns a newly built response on every call: each mapOf, setOf and listOf below allocates
     * new collections, so results of two calls are equal in content but are distinct objects.
     * Callers that need one shared copy must keep the result themselves. No branch here returns
     * null or reads any argument, so the output depends on nothing but these literals and on
     * MspCurrencies.putCurrencyAliases.
     */
    public MspConfigResponse buildConfig() {
        // Passed unchanged as the first constructor argument; nothing else in this method reads
        // it.
        int version = 447;
        // USD is also a key of currencyDataMap below, so a lookup of this default code there finds
        // the entry with the "${0}" pattern.
        String defaultCurrencyCode = "USD";
        // CAD is likewise a key of currencyDataMap, and it is the currency code of the CN, TO and
        // V exchange entries.
        String defaultFxCurrency = "CAD";
        // Maps a currency code to the code of the currency table entry that holds its display
        // data. The keys are case-sensitive: "GBp" and "GBP" are different strings. Traced
        // example: the L exchange entry carries "GBp"; this map turns it into "GBP";
        // currencyDataMap then supplies "£{0}" and the third pattern "{0}p". ILA, used by the TA
        // entries, leads to ILS in the same way. ILS maps to itself, so a lookup of either ILA or
        // ILS ends at the ILS currency entry. GBP, ILS and ZAR are the only currency entries built
        // with the three-argument constructor.
        Map<String, String> unitCurrencies = MapsKt.mapOf(
                new Pair<>("GBp", "GBP"),
                new Pair<>("ILS", "ILS"),
                new Pair<>("ILA", "ILS"),
                new Pair<>("ZAc", "ZAR")
        );

        // Its one member, "L", matches the L exchange suffix, whose entry has 100 as its second
        // argument. With a single element, Kotlin's setOf returns a singleton set, which cannot be
        // added to afterwards.
        Set<String> unitConverts = SetsKt.setOf("L");
        // The keys TO and V are exchange suffixes that also appear in exchangeDataMap, where both
        // map to CAD entries. Each key gets its own list from a separate listOf call, so the two
        // lists are equal in content but are distinct objects. Editing the strings for one key
        // does not change the other. The strings are stored exactly as written, and the lists keep
        // that order.
        Map<String, List<String>> currencyStripCharacters = MapsKt.mapOf(
                new Pair<>("TO", CollectionsKt.listOf("00ne", "00ye", "00nf")),
                new Pair<>("V", CollectionsKt.listOf("00ne", "00ye", "00nf"))
        );

        // Eight two-letter codes written in the same form as the exchange suffix keys below.
        // Membership is an exact, case-sensitive string match, and setOf keeps the order shown
        // when the set is iterated.
        Set<String> fixedOpenPrice = SetsKt.setOf("BO", "DE", "HK", "JK", "NZ", "PR", "SA", "PA");

        // Maps a ticker to its replacement ticker. Each "=X" key becomes a dash form of the same
        // two codes, for example "BTCUSD=X" to "BTC-USD" and "ETHGBP=X" to "ETH-GBP". The other
        // keys map to unrelated strings and are kept verbatim. Every pair holds a distinct key, so
        // no entry hides another. The crypto codes used here (BTC, ETH, LTC) are members of
        // cryptoCurrencies, and the fiat codes (CAD, EUR, GBP, USD) are keys of currencyDataMap.
        Map<String, String> historicalTickers = MapsKt.mapOf(
                new Pair<>("BTCCAD=X", "BTC-CAD"),
                new Pair<>("BTCEUR=X", "BTC-EUR"),
                new Pair<>("BTCGBP=X", "BTC-GBP"),
                new Pair<>("BTCUSD=X", "BTC-USD"),
                new Pair<>("ETHCAD=X", "ETH-CAD"),
                new Pair<>("ETHEUR=X", "ETH-EUR"),
                new Pair<>("ETHGBP=X", "ETH-GBP"),
                new Pair<>("ETHUSD=X", "ETH-USD"),
                new Pair<>("LTCCAD=X", "LTC-CAD"),
                new Pair<>("LTCEUR=X", "LTC-EUR"),
                new Pair<>("LTCGBP=X", "LTC-GBP"),
                new Pair<>("LTCUSD=X", "LTC-USD"),
                new Pair<>("UKX.L", "^FTSE"),
                new Pair<>("120251.BO", "F00000PE32.BO"),
                new Pair<>("103340.BO", "F00000PCR4.BO"),
                new Pair<>("102528.BO", "F00000PCR7.BO")
        );
        // The map returned here is the one that goes into the response; historicalTickers itself
        // is not used after this line. Any ticker edit must therefore be made in the table above,
        // before this call. Which entries the helper adds or changes is decided inside
        // MspCurrencies, not here.
        Map<String, String> historicalTickersAnchor = MspCurrencies.putCurrencyAliases(historicalTickers);

        // Keyed by exchange suffix, with positional constructor arguments: a currency code first
        // (null for J and JO), an Integer second (100 for J, JO, L and the later TA, otherwise
        // null), a display name third, and an MspLocaleResponse fourth for BO, L, TO, NS and V.
        // The L entry uses a four-argument overload, so its last two values come from that
        // constructor. OL, TA and TO each appear twice. For a repeated key, Kotlin's mapOf keeps
        // the value of the last pair while the key stays at its first position in iteration order.
        // For example, TA ends up with "ILA", 100, "Tel Aviv Stock Exchange" and 8.
        Map<String, MspYMExchangeResponse> exchangeDataMap = MapsKt.mapOf(
                new Pair<>("AS", new MspYMExchangeResponse("EUR", null, "Euronext Amsterdam", null, 10, null)),
                new Pair<>("AT", new MspYMExchangeResponse("EUR", null, "Athens", null, 10, null)),
                new Pair<>("AX", new MspYMExchangeResponse("AUD", null, null, null, 14, null)),
                new Pair<>("BA", new MspYMExchangeResponse("ARS", null, null, null, 14, null)),
                new Pair<>("BE", new MspYMExchangeResponse("EUR", null, "Berlin", null, 10, null)),
                new Pair<>("BK", new MspYMExchangeResponse("THB", null, null, null, 14, null)),
                new Pair<>("BO", new MspYMExchangeResponse(
                        "INR", null,
                        "BSE",
                        new MspLocaleResponse(
                                "IN",
                                "en-IN"
                        ), 2, null)),
                new Pair<>("CN", new MspYMExchangeResponse("CAD", null, null, null, 14, null)),
                new Pair<>("DE", new MspYMExchangeResponse("EUR", null, "Deutsche Boerse XETRA", null, 10, null)),
                new Pair<>("DU", new MspYMExchangeResponse("EUR", null, "Dusseldorf", null, 10, null)),
                new Pair<>("F", new MspYMExchangeResponse("EUR", null, "Frankfurt", null, 10, null)),
                new Pair<>("HA", new MspYMExchangeResponse("EUR", null, "Hanover", null, 10, null)),
                new Pair<>("HK", new MspYMExchangeResponse("HKD", null, "Hong Kong Stock Exchange (HKEX)", null, 10, null)),
                new Pair<>("HM", new MspYMExchangeResponse("EUR", null, "Hamburg", null, 10, null)),
                new Pair<>("IS", new MspYMExchangeResponse("TRY", null, "Istanbul", null, 10, null)),
                new Pair<>("IL", new MspYMExchangeResponse("EUR", null, "IOB", null, 10, null)),
                new Pair<>(
                        "J", new MspYMExchangeResponse(
                        null, 100,
                        null, null, 13, null)),
                new Pair<>("JK", new MspYMExchangeResponse("IDR", null, "Indonesia Stock Exchange (IDX)", null, 10, null)),
                new Pair<>(
                        "JO", new MspYMExchangeResponse(
                        null, 100,
                        "Johannesburg Stock Exchange", null, 9, null)),
                new Pair<>("KL", new MspYMExchangeResponse("MYR", null, "Kuala Lumpur", null, 10, null)),
                new Pair<>("KS", new MspYMExchangeResponse("KRW", null, "Korea Stock Exchange", null, 10, null)),
                new Pair<>(
                        "L", new MspYMExchangeResponse(
                        "GBp", 100,
                        "London Stock Exchange", new MspLocaleResponse(
                        "GB",
                        "en-GB"
                ))),
                new Pair<>("TA", new MspYMExchangeResponse("ILA", null, null, null, 14, null)),
                new Pair<>(
                        "TO", new MspYMExchangeResponse(
                        "CAD", null,
                        null, new MspLocaleResponse(
                        "CA",
                        "en-CA"
                ), 6, null)),
                new Pair<>("OL", new MspYMExchangeResponse("NOK", null, null, null, 14, null)),
                new Pair<>("MI", new MspYMExchangeResponse("EUR", null, "Italian Stock Exchange", null, 10, null)),
                new Pair<>("MC", new MspYMExchangeResponse("EUR", null, "Madrid Stock Exchange", null, 10, null)),
                new Pair<>("ME", new MspYMExchangeResponse("RUB", null, null, null, 14, null)),
                new Pair<>("MX", new MspYMExchangeResponse("MXN", null, "Mexico", null, 10, null)),
                new Pair<>("MU", new MspYMExchangeResponse("EUR", null, "Munich", null, 10, null)),
                new Pair<>(
                        "NS", new MspYMExchangeResponse(
                        "INR", null,
                        "NSE", new MspLocaleResponse(
                        "IN",
                        "en-IN"
                ), 2, null)),
                new Pair<>("NZ", new MspYMExchangeResponse("NZD", null, "New Zealand Stock Exchange (NZX)", null, 10, null)),
                new Pair<>("OL", new MspYMExchangeResponse("NOK", null, "Oslo", null, 10, null)),
                new Pair<>("OS", new MspYMExchangeResponse("JPY", null, "Osaka", null, 10, null)),
                new Pair<>("PA", new MspYMExchangeResponse("EUR", null, "Paris", null, 10, null)),
                new Pair<>("SA", new MspYMExchangeResponse("BRL", null, null, null, 14, null)),
                new Pair<>("SI", new MspYMExchangeResponse("SGD", null, null, null, 14, null)),
                new Pair<>("SG", new MspYMExchangeResponse("EUR", null, "Stuttgart", null, 10, null)),
                new Pair<>("SR", new MspYMExchangeResponse("SAR", null, "Saudi", null, 10, null)),
                new Pair<>("SS", new MspYMExchangeResponse("CNY", null, "Shanghai Stock Exchange", null, 10, null)),
                new Pair<>("ST", new MspYMExchangeResponse("SEK", null, null, null, 14, null)),
                new Pair<>("SZ", new MspYMExchangeResponse("CNY", null, "Shenzhen Stock Exchange", null, 10, null)),
                new Pair<>("SW", new MspYMExchangeResponse("CHF", null, "Swiss", null, 10, null)),
                new Pair<>("T", new MspYMExchangeResponse("JPY", null, "Tokyo", null, 10, null)),
                new Pair<>(
                        "TA", new MspYMExchangeResponse(
                        "ILA", 100,
                        "Tel Aviv Stock Exchange", null, 8, null)),
                new Pair<>("TI", new MspYMExchangeResponse("EUR", null, "TLO", null, 10, null)),
                new Pair<>("TO", new MspYMExchangeResponse("CAD", null, "Toronto", null, 10, null)),
                new Pair<>("TW", new MspYMExchangeResponse("TWD", null, "Taiwan", null, 10, null)),
                new Pair<>(
                        "V", new MspYMExchangeResponse(
                        "CAD", null,
                        null, new MspLocaleResponse(
                        "CA",
                        "en-CA"
                ), 6, null)),
                new Pair<>("VI", new MspYMExchangeResponse("EUR", null, null, null, 14, null))
        );
        // Keyed by a lower-case country code that repeats the entry's second argument, for example
        // "gb" giving MspCountry("UK", "gb", "en-GB"). The locale tags are stored exactly as
        // typed, with mixed letter case ("en-US" beside "en-au"), so any code that compares them
        // case-sensitively sees these strings unchanged. Eleven distinct keys, kept in the order
        // shown.
        Map<String, MspCountry> countryDataMap = MapsKt.mapOf(
                new Pair<>("us", new MspCountry("US", "us", "en-US")),
                new Pair<>("gb", new MspCountry("UK", "gb", "en-GB")),
                new Pair<>("ca", new MspCountry("Canada", "ca", "en-CA")),
                new Pair<>("au", new MspCountry("Australia", "au", "en-au")),
                new Pair<>("br", new MspCountry("Brazil", "br", "pt-br")),
                new Pair<>("dk", new MspCountry("Denmark", "dk", "da-dk")),
                new Pair<>("fr", new MspCountry("France", "fr", "fr-fr")),
                new Pair<>("de", new MspCountry("Germany", "de", "de-de")),
                new Pair<>("in", new MspCountry("India", "in", "en-IN")),
                new Pair<>("it", new MspCountry("Italy", "it", "it-it")),
                new Pair<>("es", new MspCountry("Spain", "es", "es-es"))
        );
        // Eleven distinct codes. BTC, ETH and LTC also appear in historicalTickers and as keys of
        // currencyDataMap, where only BTC has a symbol pattern. BUSD, USDC and USDT also appear in
        // stableCoins. The remaining members have no entry in currencyDataMap.
        Set<String> cryptoCurrencies = SetsKt.setOf("BCH", "BNB", "BTC", "BUSD", "CRO", "DUSD", "ETH", "LTC", "SHIB", "USDC", "USDT");

        // Kotlin's setOf drops repeated elements, so BUSD and USDP, each written twice, are stored
        // once, leaving five members: BUSD, USDT, USDC, USDP and TUSD. Three of them are also in
        // cryptoCurrencies; USDP and TUSD are only here.
        Set<String> stableCoins = SetsKt.setOf("BUSD", "USDT", "USDC", "USDP", "BUSD", "TUSD", "USDP");

        // Keys are year-month-day strings and values are display names. All nine keys fall in a
        // single calendar year, and a date that is not listed has no entry. The strings are
        // matched exactly, so a lookup key must use the same zero-padded format.
        Map<String, String> holidayNamesMapUSA = MapsKt.mapOf(
                new Pair<>("2022-01-17", "Martin Luther King, Jr. Day"),
                new Pair<>("2022-02-21", "President's Day"),
                new Pair<>("2022-04-15", "Good Friday"),
                new Pair<>("2022-05-30", "Memorial Day"),
                new Pair<>("2022-06-20", "Juneteenth Holiday"),
                new Pair<>("2022-07-04", "Independence Day"),
                new Pair<>("2022-09-05", "Labor Day"),
                new Pair<>("2022-11-24", "Thanksgiving Day"),
                new Pair<>("2022-12-26", "Christmas Day")
        );

        // Its one member, LKR, is also a key of currencyDataMap, where it has a null symbol
        // pattern and 6 as its fourth argument.
        Set<String> specialCurrencyCodes = SetsKt.setOf("LKR");

        // Keyed by upper-case currency code. The second argument is a display pattern in which {0}
        // sits before or after the symbol text, for example "${0}" for USD and "{0} kr" for SEK;
        // it is null where no pattern is given. Among the five-argument entries, a null pattern
        // always comes with 6 in the fourth position, and a non-null pattern with 4. GBP, ILS and
        // ZAR use a three-argument overload that takes a second pattern instead; these are exactly
        // the three targets of unitCurrencies. The keys are distinct, so no entry is overwritten.
        Map<String, MspCurrencyResponse> currencyDataMap = MapsKt.mapOf(
                new Pair<>("AED", new MspCurrencyResponse("Emirati Dirham", null, null, 6, null)),
                new Pair<>("AFN", new MspCurrencyResponse("Afghan Afghani", null, null, 6, null)),
                new Pair<>("ALL", new MspCurrencyResponse("Albanian Lek", "Lek{0}", null, 4, null)),
                new Pair<>("AMD", new MspCurrencyResponse("Armenian Dram", "{0}\u058f", null, 4, null)),
                new Pair<>("ANG", new MspCurrencyResponse("Dutch Guilder", "\u0192{0}", null, 4, null)),
                new Pair<>("AOA", new MspCurrencyResponse("Angolan Kwanza", "Kz{0}", null, 4, null)),
                new Pair<>("ARS", new MspCurrencyResponse("Argentine Peso", "AR${0}", null, 4, null)),
                new Pair<>("AUD", new MspCurrencyResponse("Australian Dollar", "A${0}", null, 4, null)),
                new Pair<>("AWG", new MspCurrencyResponse("Aruban Florin", "f{0}", null, 4, null)),
                new Pair<>("AZN", new MspCurrencyResponse("Azerbaijani Manat", "\u20bc{0}", null, 4, null)),
                new Pair<>("BAM", new MspCurrencyResponse("Bosnia-Herzegovina Convertible Mark", null, null, 6, null)),
                new Pair<>("BBD", new MspCurrencyResponse("Barbadian Dollar", null, null, 6, null)),
                new Pair<>("BDT", new MspCurrencyResponse("Bangladeshi Taka", null, null, 6, null)),
                new Pair<>("BGN", new MspCurrencyResponse("Bulgarian Lev", null, null, 6, null)),
                new Pair<>("BHD", new MspCurrencyResponse("Bahraini Dinar", null, null, 6, null)),
                new Pair<>("BIF", new MspCurrencyResponse("Burundian Franc", null, null, 6, null)),
                new Pair<>("BMD", new MspCurrencyResponse("Bermudan Dollar", null, null, 6, null)),
                new Pair<>("BND", new MspCurrencyResponse("Brunei Dollar", null, null, 6, null)),
                new Pair<>("BOB", new MspCurrencyResponse("Bolivian Boliviano", null, null, 6, null)),
                new Pair<>("BRL", new MspCurrencyResponse("Brazilian Real", "R${0}", null, 4, null)),
                new Pair<>("BSD", new MspCurrencyResponse("Bahamian Dollar", null, null, 6, null)),
                new Pair<>("BTC", new MspCurrencyResponse("Bitcoin", "\u20bf{0}", null, 4, null)),
                new Pair<>("BTN", new MspCurrencyResponse("Bhutanese Ngultrum", null, null, 6, null)),
                new Pair<>("BWP", new MspCurrencyResponse("Botswanan Pula", null, null, 6, null)),
                new Pair<>("BYN", new MspCurrencyResponse("Belarusian Ruble", null, null, 6, null)),
                new Pair<>("BYR", new MspCurrencyResponse("Belarusian Ruble (pre-2016)", null, null, 6, null)),
                new Pair<>("BZD", new MspCurrencyResponse("Belize Dollar", "BZ${0}", null, 4, null)),
                new Pair<>("CAD", new MspCurrencyResponse("Canadian Dollar", "C${0}", null, 4, null)),
                new Pair<>("CDF", new MspCurrencyResponse("Congolese Franc", null, null, 6, null)),
                new Pair<>("CHF", new MspCurrencyResponse("Swiss Franc", "CHF{0}", null, 4, null)),
                new Pair<>("CLF", new MspCurrencyResponse("Chilean Unit of Account (UF)", null, null, 6, null)),
                new Pair<>("CLP", new MspCurrencyResponse("Chilean Peso", null, null, 6, null)),
                new Pair<>("CNH", new MspCurrencyResponse("Chinese Yuan (Offshore)", null, null, 6, null)),
                new Pair<>("CNY", new MspCurrencyResponse("Chinese Yuan Renminbi", "\u00a5{0}", null, 4, null)),
                new Pair<>("COP", new MspCurrencyResponse("Colombian Peso", "COL${0}", null, 4, null)),
                new Pair<>("CRC", new MspCurrencyResponse("Costa Rican Col\u00f3n", null, null, 6, null)),
                new Pair<>("CUC", new MspCurrencyResponse("Cuban Convertible Peso", null, null, 6, null)),
                new Pair<>("CUP", new MspCurrencyResponse("Cuban Peso", "\u20b1{0}", null, 4, null)),
                new Pair<>("CVE", new MspCurrencyResponse("Cape Verdean Escudo", null, null, 6, null)),
                new Pair<>("CZK", new MspCurrencyResponse("Czech Koruna", "{0}K\u010d", null, 4, null)),
                new Pair<>("DJF", new MspCurrencyResponse("Djiboutian Franc", null, null, 6, null)),
                new Pair<>("DKK", new MspCurrencyResponse("Danish Krone", "kr.{0}", null, 4, null)),
                new Pair<>("DOP", new MspCurrencyResponse("Dominican Peso", "RD${0}", null, 4, null)),
                new Pair<>("DZD", new MspCurrencyResponse("Algerian Dinar", null, null, 6, null)),
                new Pair<>("EEK", new MspCurrencyResponse("Estonian Kroon", null, null, 6, null)),
                new Pair<>("EGP", new MspCurrencyResponse("Egyptian Pound", null, null, 6, null)),
                new Pair<>("ERN", new MspCurrencyResponse("Eritrean Nakfa", null, null, 6, null)),
                new Pair<>("ETB", new MspCurrencyResponse("Ethiopian Birr", null, null, 6, null)),
                new Pair<>("ETH", new MspCurrencyResponse("Ethereum", null, null, 6, null)),
                new Pair<>("EUR", new MspCurrencyResponse("Euro", "\u20ac{0}", null, 4, null)),
                new Pair<>("FJD", new MspCurrencyResponse("Fijian Dollar", null, null, 6, null)),
                new Pair<>("FKP", new MspCurrencyResponse("Falkland Islands Pound", "FK\u00a3{0}", null, 4, null)),
                new Pair<>("GBP", new MspCurrencyResponse("British Pound", "\u00a3{0}", "{0}p")),
                new Pair<>("GEL", new MspCurrencyResponse("Georgian Lari", null, null, 6, null)),
                new Pair<>("GGP", new MspCurrencyResponse("Guernsey Pound", null, null, 6, null)),
                new Pair<>("GHS", new MspCurrencyResponse("Ghanaian Cedi", null, null, 6, null)),
                new Pair<>("GIP", new MspCurrencyResponse("Gibraltar Pound", null, null, 6, null)),
                new Pair<>("GMD", new MspCurrencyResponse("Gambian Dalasi", null, null, 6, null)),
                new Pair<>("GNF", new MspCurrencyResponse("Guinean Franc", null, null, 6, null)),
                new Pair<>("GTQ", new MspCurrencyResponse("Guatemalan Quetzal", null, null, 6, null)),
                new Pair<>("GYD", new MspCurrencyResponse("Guyanaese Dollar", null, null, 6, null)),
                new Pair<>("HKD", new MspCurrencyResponse("Hong Kong Dollar", "HK${0}", null, 4, null)),
                new Pair<>("HNL", new MspCurrencyResponse("Honduran Lempira", "L{0}", null, 4, null)),
                new Pair<>("HRK", new MspCurrencyResponse("Croatian Kuna", "kn{0}", null, 4, null)),
                new Pair<>("HTG", new MspCurrencyResponse("Haitian Gourde", "G{0}", null, 4, null)),
                new Pair<>("HUF", new MspCurrencyResponse("Hungarian Forint", "Ft{0}", null, 4, null)),
                new Pair<>("IDR", new MspCurrencyResponse("Indonesian Rupiah", "Rp{0}", null, 4, null)),
                new Pair<>("ILS", new MspCurrencyResponse("Israeli Shekel", "\u20aa{0}", "{0} agorot")),
                new Pair<>("IMP", new MspCurrencyResponse("Manx pound", null, null, 6, null)),
                new Pair<>("INR", new MspCurrencyResponse("Indian Rupee", "\u20b9{0}", null, 4, null)),
                new Pair<>("IQD", new MspCurrencyResponse("Iraqi Dinar", "\u062f.\u0639{0}", null, 4, null)),
                new Pair<>("IRR", new MspCurrencyResponse("Iranian Rial", "\ufdfc{0}", null, 4, null)),
                new Pair<>("ISK", new MspCurrencyResponse("Icelandic Krona", "{0} \u00cdkr", null, 4, null)),
                new Pair<>("JEP", new MspCurrencyResponse("Jersey Pound", "\u00a3{0}", null, 4, null)),
                new Pair<>("JMD", new MspCurrencyResponse("Jamaican Dollar", "J${0}", null, 4, null)),
                new Pair<>("JOD", new MspCurrencyResponse("Jordanian Dinar", null, null, 6, null)),
                new Pair<>("JPY", new MspCurrencyResponse("Japanese Yen", "\u00a5{0}", null, 4, null)),
                new Pair<>("KES", new MspCurrencyResponse("Kenyan Shilling", "KSh{0}", null, 4, null)),
                new Pair<>("KGS", new MspCurrencyResponse("Kyrgystani Som", null, null, 6, null)),
                new Pair<>("KHR", new MspCurrencyResponse("Cambodian Riel", "\u17db{0}", null, 4, null)),
                new Pair<>("KMF", new MspCurrencyResponse("Comorian Franc", null, null, 6, null)),
                new Pair<>("KPW", new MspCurrencyResponse("North Korean Won", "\u20a9{0}", null, 4, null)),
                new Pair<>("KRW", new MspCurrencyResponse("South Korean Won", "\u20a9{0}", null, 4, null)),
                new Pair<>("KWD", new MspCurrencyResponse("Kuwaiti Dinar", "\u0643{0}", null, 4, null)),
                new Pair<>("KYD", new MspCurrencyResponse("Cayman Islands Dollar", "CI${0}", null, 4, null)),
                new Pair<>("KZT", new MspCurrencyResponse("Kazakhstani Tenge", "\u20b8{0}", null, 4, null)),
                new Pair<>("LAK", new MspCurrencyResponse("Laotian Kip", null, null, 6, null)),
                new Pair<>("LBP", new MspCurrencyResponse("Lebanese Pound", null, null, 6, null)),
                new Pair<>("LKR", new MspCurrencyResponse("Sri Lankan Rupee", null, null, 6, null)),
                new Pair<>("LRD", new MspCurrencyResponse("Liberian Dollar", "L${0}", null, 4, null)),
                new Pair<>("LSL", new MspCurrencyResponse("Lesotho Loti", null, null, 6, null)),
                new Pair<>("LTC", new MspCurrencyResponse("Litecoin", null, null, 6, null)),
                new Pair<>("LYD", new MspCurrencyResponse("Libyan Dinar", "LD{0}", null, 4, null)),
                new Pair<>("MAD", new MspCurrencyResponse("Moroccan Dirham", null, null, 6, null)),
                new Pair<>("MDL", new MspCurrencyResponse("Moldovan Leu", null, null, 6, null)),
                new Pair<>("MGA", new MspCurrencyResponse("Malagasy Ariary", "Ar{0}", null, 4, null)),
                new Pair<>("MKD", new MspCurrencyResponse("Macedonian Denar", "\u0434\u0435\u043d{0}", null, 4, null)),
                new Pair<>("MMK", new MspCurrencyResponse("Myanma Kyat", "K{0}", null, 4, null)),
                new Pair<>("MNT", new MspCurrencyResponse("Mongolian Tugrik", "\u20ae{0}", null, 4, null)),
                new Pair<>("MOP", new MspCurrencyResponse("Macanese Pataca", "MOP${0}", null, 4, null)),
                new Pair<>("MRO", new MspCurrencyResponse("Mauritanian Ouguiya", null, null, 6, null)),
                new Pair<>("MTL", new MspCurrencyResponse("Maltese Lira", null, null, 6, null)),
                new Pair<>("MUR", new MspCurrencyResponse("Mauritian Rupee", "\u20a8{0}", null, 4, null)),
                new Pair<>("MVR", new MspCurrencyResponse("Maldivian Rufiyaa", null, null, 6, null)),
                new Pair<>("MWK", new MspCurrencyResponse("Malawian Kwacha", "MK{0}", null, 4, null)),
                new Pair<>("MXN", new MspCurrencyResponse("Mexican Peso", "Mex${0}", null, 4, null)),
                new Pair<>("MYR", new MspCurrencyResponse("Malaysian Ringgit", "RM{0}", null, 4, null)),
                new Pair<>("MZN", new MspCurrencyResponse("Mozambican Metical", "MT{0}", null, 4, null)),
                new Pair<>("NAD", new MspCurrencyResponse("Namibian Dollar", null, null, 6, null)),
                new Pair<>("NGN", new MspCurrencyResponse("Nigerian Naira", "\u20a6{0}", null, 4, null)),
                new Pair<>("NIO", new MspCurrencyResponse("Nicaraguan C\u00f3rdoba", null, null, 6, null)),
                new Pair<>("NOK", new MspCurrencyResponse("Norwegian Krone", null, null, 6, null)),
                new Pair<>("NPR", new MspCurrencyResponse("Nepalese Rupee", null, null, 6, null)),
                new Pair<>("NZD", new MspCurrencyResponse("New Zealand Dollar", "NZ${0}", null, 4, null)),
                new Pair<>("OMR", new MspCurrencyResponse("Omani Rial", null, null, 6, null)),
                new Pair<>("PAB", new MspCurrencyResponse("Panamanian Balboa", null, null, 6, null)),
                new Pair<>("PEN", new MspCurrencyResponse("Peruvian Nuevo Sol", null, null, 6, null)),
                new Pair<>("PGK", new MspCurrencyResponse("Papua New Guinean Kina", null, null, 6, null)),
                new Pair<>("PHP", new MspCurrencyResponse("Philippine Peso", null, null, 6, null)),
                new Pair<>("PKR", new MspCurrencyResponse("Pakistani Rupee", null, null, 6, null)),
                new Pair<>("PLN", new MspCurrencyResponse("Polish Zloty", "z\u0142{0}", null, 4, null)),
                new Pair<>("PYG", new MspCurrencyResponse("Paraguayan Guarani", null, null, 6, null)),
                new Pair<>("QAR", new MspCurrencyResponse("Qatari Rial", null, null, 6, null)),
                new Pair<>("RON", new MspCurrencyResponse("Romanian New Leu", "lei{0}", null, 4, null)),
                new Pair<>("RSD", new MspCurrencyResponse("Serbian Dinar", "\u0420\u0421\u0414{0}", null, 4, null)),
                new Pair<>("RUB", new MspCurrencyResponse("Russian Ruble", "\u20bd{0}", null, 4, null)),
                new Pair<>("RWF", new MspCurrencyResponse("Rwandan Franc", null, null, 6, null)),
                new Pair<>("SAR", new MspCurrencyResponse("Saudi Arabian Riyal", null, null, 6, null)),
                new Pair<>("SBD", new MspCurrencyResponse("Solomon Islands Dollar", "SI${0}", null, 4, null)),
                new Pair<>("SCR", new MspCurrencyResponse("Seychellois Rupee", null, null, 6, null)),
                new Pair<>("SDG", new MspCurrencyResponse("Sudanese Pound", null, null, 6, null)),
                new Pair<>("SEK", new MspCurrencyResponse("Swedish Krona", "{0} kr", null, 4, null)),
                new Pair<>("SGD", new MspCurrencyResponse("Singapore Dollar", "S${0}", null, 4, null)),
                new Pair<>("SHP", new MspCurrencyResponse("Saint Helena Pound", null, null, 6, null)),
                new Pair<>("SLL", new MspCurrencyResponse("Sierra Leonean Leone", null, null, 6, null)),
                new Pair<>("SOS", new MspCurrencyResponse("Somali Shilling", null, null, 6, null)),
                new Pair<>("SRD", new MspCurrencyResponse("Surinamese Dollar", null, null, 6, null)),
                new Pair<>("SSP", new MspCurrencyResponse("South Sudanese Pound", null, null, 6, null)),
                new Pair<>("STD", new MspCurrencyResponse("S\u00e3o Tom\u00e9 and Pr\u00edncipe Dobra", null, null, 6, null)),
                new Pair<>("SVC", new MspCurrencyResponse("Salvadoran Col\u00f3n", null, null, 6, null)),
                new Pair<>("SYP", new MspCurrencyResponse("Syrian Pound", "\u00a3S{0}", null, 4, null)),
                new Pair<>("SZL", new MspCurrencyResponse("Swazi Lilangeni", null, null, 6, null)),
                new Pair<>("THB", new MspCurrencyResponse("Thai Baht", "\u0e3f{0}", null, 4, null)),
                new Pair<>("TJS", new MspCurrencyResponse("Tajikistani Somoni", null, null, 6, null)),
                new Pair<>("TMT", new MspCurrencyResponse("Turkmenistani Manat", null, null, 6, null)),
                new Pair<>("TND", new MspCurrencyResponse("Tunisian Dinar", null, null, 6, null)),
                new Pair<>("TOP", new MspCurrencyResponse("Tongan Pa\u02bbanga", "T${0}", null, 4, null)),
                new Pair<>("TRY", new MspCurrencyResponse("Turkish Lira", "\u20ba{0}", null, 4, null)),
                new Pair<>("TTD", new MspCurrencyResponse("Trinidad and Tobago Dollar", null, null, 6, null)),
                new Pair<>("TWD", new MspCurrencyResponse("Taiwan New Dollar", "NT${0}", null, 4, null)),
                new Pair<>("TZS", new MspCurrencyResponse("Tanzanian Shilling", null, null, 6, null)),
                new Pair<>("UAH", new MspCurrencyResponse("Ukrainian Hryvnia", "\u20b4{0}", null, 4, null)),
                new Pair<>("UGX", new MspCurrencyResponse("Ugandan Shilling", "UGX{0}", null, 4, null)),
                new Pair<>("USD", new MspCurrencyResponse("United States Dollar", "${0}", null, 4, null)),
                new Pair<>("UYU", new MspCurrencyResponse("Uruguayan Peso", "$U{0}", null, 4, null)),
                new Pair<>("UZS", new MspCurrencyResponse("Uzbekistan Som", null, null, 6, null)),
                new Pair<>("VEF", new MspCurrencyResponse("Venezuelan Bolivar", "Bs.{0}", null, 4, null)),
                new Pair<>("VND", new MspCurrencyResponse("Vietnamese Dong", "\u20ab{0}", null, 4, null)),
                new Pair<>("VUV", new MspCurrencyResponse("Vanuatu Vatu", "{0}VT", null, 4, null)),
                new Pair<>("WST", new MspCurrencyResponse("Samoan Tala", null, null, 6, null)),
                new Pair<>("XAF", new MspCurrencyResponse("CFA Franc BEAC", null, null, 6, null)),
                new Pair<>("XAG", new MspCurrencyResponse("Silver (troy ounce)", null, null, 6, null)),
                new Pair<>("XAU", new MspCurrencyResponse("Gold Ounce", null, null, 6, null)),
                new Pair<>("XCD", new MspCurrencyResponse("East Caribbean Dollar", null, null, 6, null)),
                new Pair<>("XDR", new MspCurrencyResponse("Special Drawing Rights", null, null, 6, null)),
                new Pair<>("XOF", new MspCurrencyResponse("CFA Franc BCEAO", null, null, 6, null)),
                new Pair<>("XPD", new MspCurrencyResponse("Palladium Ounce", null, null, 6, null)),
                new Pair<>("XPF", new MspCurrencyResponse("CFP Franc", null, null, 6, null)),
                new Pair<>("XPT", new MspCurrencyResponse("Platinum Ounce", null, null, 6, null)),
                new Pair<>("YER", new MspCurrencyResponse("Yemeni Rial", null, null, 6, null)),
                new Pair<>("ZAR", new MspCurrencyResponse("South African Rand", "R{0}", "{0}c")),
                new Pair<>("ZMW", new MspCurrencyResponse("Zambian Kwacha", "{0}ZK", null, 4, null))
        );

        // Arguments are positional, and the three nulls fill the 11th, 15th and 18th slots.
        // Several neighbouring arguments share a type: unitCurrencies, historicalTickersAnchor and
        // holidayNamesMapUSA are all Map<String, String>, and five of the arguments are
        // Set<String>. Swapping two arguments of the same type would still compile while placing
        // the data in the wrong field, so any reordering must follow the constructor's parameter
        // list exactly. The ticker map passed here is historicalTickersAnchor, the result of the
        // helper call, not the raw historicalTickers table.
        return new MspConfigResponse(
                version,
                defaultCurrencyCode,
                defaultFxCurrency,
                unitCurrencies,
                unitConverts,
                currencyStripCharacters,
                fixedOpenPrice,
                historicalTickersAnchor,
                specialCurrencyCodes,
                countryDataMap,
                null,
                currencyDataMap,
                exchangeDataMap,
                holidayNamesMapUSA,
                null,
                cryptoCurrencies,
                stableCoins,
                null
        );
    }
}
