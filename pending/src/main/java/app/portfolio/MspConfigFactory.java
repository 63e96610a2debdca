package app.portfolio;

import co.calderen.shared.data.remote.response.MspConfigResponse;
import co.calderen.shared.data.remote.response.MspCountry;
import co.calderen.shared.data.remote.response.MspCurrencyResponse;
import co.calderen.shared.data.remote.response.MspLocaleResponse;
import co.calderen.shared.data.remote.response.MspYMExchangeResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;

import zl.o0_2;
import zl.v0_2;

/**
 * Holds the one bundled configuration the app can build without fetching a config from the server.
 * It has no state, so a single shared instance is enough.
 */
public final class MspConfigFactory {

    /**
     * The only instance. The private constructor below keeps callers from making others.
     */
    public static final MspConfigFactory INSTANCE = new MspConfigFactory();

    private MspConfigFactory() {
    }

    /**
     * Builds a fresh MspConfigResponse on every call, with every table written out in code.
     * Nothing is read from disk or the network, so this cannot fail on I/O.
     */
    public MspConfigResponse buildConfig() {
        // Version number carried in the response. Raise it when any table below changes, so the
        // new config can be told apart from the old one.
        int version = 447;
        // Currency code used by default. It must be a key of currencyDataMap, or no name or symbol
        // can be found for it.
        String defaultCurrencyCode = "USD";
        // Second default currency, kept apart from the default currency code above. It must also
        // be a key of currencyDataMap.
        String defaultFxCurrency = "CAD";
        // Maps a quote-unit code to the ISO currency it belongs to. The keys are case-sensitive:
        // "GBp" (pence) differs from "GBP" (pounds), and "ZAc" differs from "ZAR". "ILS" maps to
        // itself so that both Israeli codes resolve to the same target. Every value must be a key
        // of currencyDataMap.
        Map<String, String> unitCurrencies = o0_2.j(
                new yl.s_2("GBp", "GBP"),
                new yl.s_2("ILS", "ILS"),
                new yl.s_2("ILA", "ILS"),
                new yl.s_2("ZAc", "ZAR")
        );

        // Exchange suffixes whose quotes go through the unit-currency mapping above. "L" is the
        // one exchange whose entry below uses "GBp", a key in unitCurrencies. Add a suffix here
        // only if its exchange currency is also a unitCurrencies key.
        Set<String> unitConverts = v0_2.c("L");
        // For each exchange suffix, the literal fragments listed for that exchange. The keys "TO"
        // and "V" are the two Canadian suffixes in exchangeDataMap. The strings are kept exactly
        // as written, and their case and order must be preserved.
        Map<String, List<String>> currencyStripCharacters = o0_2.j(
                new yl.s_2("TO", zl.s_2.m("00ne", "00ye", "00nf")),
                new yl.s_2("V", zl.s_2.m("00ne", "00ye", "00nf"))
        );

        // Exchange suffixes flagged for fixed open-price handling. Each one also appears as a key
        // in exchangeDataMap.
        Set<String> fixedOpenPrice = v0_2.g("BO", "DE", "HK", "JK", "NZ", "PR", "SA", "PA");

        // Maps a ticker as users enter it to the ticker used for history. Crypto pairs map from
        // the "XXXYYY=X" form to "XXX-YYY", for example "BTCCAD=X" becomes "BTC-CAD". Index and
        // fund codes map to their alternate symbols. Keys must be unique. Only the aliased map
        // produced below goes into the response.
        Map<String, String> historicalTickers = o0_2.m(
                new yl.s_2("BTCCAD=X", "BTC-CAD"),
                new yl.s_2("BTCEUR=X", "BTC-EUR"),
                new yl.s_2("BTCGBP=X", "BTC-GBP"),
                new yl.s_2("BTCUSD=X", "BTC-USD"),
                new yl.s_2("ETHCAD=X", "ETH-CAD"),
                new yl.s_2("ETHEUR=X", "ETH-EUR"),
                new yl.s_2("ETHGBP=X", "ETH-GBP"),
                new yl.s_2("ETHUSD=X", "ETH-USD"),
                new yl.s_2("LTCCAD=X", "LTC-CAD"),
                new yl.s_2("LTCEUR=X", "LTC-EUR"),
                new yl.s_2("LTCGBP=X", "LTC-GBP"),
                new yl.s_2("LTCUSD=X", "LTC-USD"),
                new yl.s_2("UKX.L", "^FTSE"),
                new yl.s_2("120251.BO", "F00000PE32.BO"),
                new yl.s_2("103340.BO", "F00000PCR4.BO"),
                new yl.s_2("102528.BO", "F00000PCR7.BO")
        );
        // The response is given this result, not the raw map above. Any alias entries it adds for
        // currencies therefore reach callers. Editing historicalTickers alone changes the input to
        // this step, not the output directly.
        Map<String, String> historicalTickersAnchor = MspCurrencies.putCurrencyAliases(historicalTickers);

        // Keyed by exchange suffix, without the dot. A currency given as null, as for "J" and
        // "JO", leaves that exchange without its own currency here. Where the second argument is
        // 100 ("J", "JO", "L", and the later "TA"), the currency is listed alongside a factor of
        // 100, in the same way that "GBp" pairs with "GBP" in unitCurrencies. The "L" entry uses a
        // shorter constructor, so its remaining fields take that overload's values. Currency codes
        // used here should be keys of currencyDataMap or unitCurrencies; for example, "ILA"
        // resolves through unitCurrencies to "ILS".
        Map<String, MspYMExchangeResponse> exchangeDataMap = o0_2.j(
                new yl.s_2("AS", new MspYMExchangeResponse("EUR", null, "Euronext Amsterdam", null, 10, null)),
                new yl.s_2("AT", new MspYMExchangeResponse("EUR", null, "Athens", null, 10, null)),
                new yl.s_2("AX", new MspYMExchangeResponse("AUD", null, null, null, 14, null)),
                new yl.s_2("BA", new MspYMExchangeResponse("ARS", null, null, null, 14, null)),
                new yl.s_2("BE", new MspYMExchangeResponse("EUR", null, "Berlin", null, 10, null)),
                new yl.s_2("BK", new MspYMExchangeResponse("THB", null, null, null, 14, null)),
                new yl.s_2("BO", new MspYMExchangeResponse(
                        "INR", null,
                        "BSE",
                        new MspLocaleResponse(
                                "IN",
                                "en-IN"
                        ), 2, null)),
                new yl.s_2("CN", new MspYMExchangeResponse("CAD", null, null, null, 14, null)),
                new yl.s_2("DE", new MspYMExchangeResponse("EUR", null, "Deutsche Boerse XETRA", null, 10, null)),
                new yl.s_2("DU", new MspYMExchangeResponse("EUR", null, "Dusseldorf", null, 10, null)),
                new yl.s_2("F", new MspYMExchangeResponse("EUR", null, "Frankfurt", null, 10, null)),
                new yl.s_2("HA", new MspYMExchangeResponse("EUR", null, "Hanover", null, 10, null)),
                new yl.s_2("HK", new MspYMExchangeResponse("HKD", null, "Hong Kong Stock Exchange (HKEX)", null, 10, null)),
                new yl.s_2("HM", new MspYMExchangeResponse("EUR", null, "Hamburg", null, 10, null)),
                new yl.s_2("IS", new MspYMExchangeResponse("TRY", null, "Istanbul", null, 10, null)),
                new yl.s_2("IL", new MspYMExchangeResponse("EUR", null, "IOB", null, 10, null)),
                new yl.s_2(
                        "J", new MspYMExchangeResponse(
                        null, 100,
                        null, null, 13, null)),
                new yl.s_2("JK", new MspYMExchangeResponse("IDR", null, "Indonesia Stock Exchange (IDX)", null, 10, null)),
                new yl.s_2(
                        "JO", new MspYMExchangeResponse(
                        null, 100,
                        "Johannesburg Stock Exchange", null, 9, null)),
                new yl.s_2("KL", new MspYMExchangeResponse("MYR", null, "Kuala Lumpur", null, 10, null)),
                new yl.s_2("KS", new MspYMExchangeResponse("KRW", null, "Korea Stock Exchange", null, 10, null)),
                new yl.s_2(
                        "L", new MspYMExchangeResponse(
                        "GBp", 100,
                        "London Stock Exchange", new MspLocaleResponse(
                        "GB",
                        "en-GB"
                ))),
                new yl.s_2("TA", new MspYMExchangeResponse("ILA", null, null, null, 14, null)),
                new yl.s_2(
                        "TO", new MspYMExchangeResponse(
                        "CAD", null,
                        null, new MspLocaleResponse(
                        "CA",
                        "en-CA"
                ), 6, null)),
                new yl.s_2("OL", new MspYMExchangeResponse("NOK", null, null, null, 14, null)),
                new yl.s_2("MI", new MspYMExchangeResponse("EUR", null, "Italian Stock Exchange", null, 10, null)),
                new yl.s_2("MC", new MspYMExchangeResponse("EUR", null, "Madrid Stock Exchange", null, 10, null)),
                new yl.s_2("ME", new MspYMExchangeResponse("RUB", null, null, null, 14, null)),
                new yl.s_2("MX", new MspYMExchangeResponse("MXN", null, "Mexico", null, 10, null)),
                new yl.s_2("MU", new MspYMExchangeResponse("EUR", null, "Munich", null, 10, null)),
                new yl.s_2(
                        "NS", new MspYMExchangeResponse(
                        "INR", null,
                        "NSE", new MspLocaleResponse(
                        "IN",
                        "en-IN"
                ), 2, null)),
                new yl.s_2("NZ", new MspYMExchangeResponse("NZD", null, "New Zealand Stock Exchange (NZX)", null, 10, null)),
                new yl.s_2("OL", new MspYMExchangeResponse("EUR", null, "Oslo", null, 10, null)),
                new yl.s_2("OS", new MspYMExchangeResponse("JPY", null, "Osaka", null, 10, null)),
                new yl.s_2("PA", new MspYMExchangeResponse("EUR", null, "Paris", null, 10, null)),
                new yl.s_2("SA", new MspYMExchangeResponse("BRL", null, null, null, 14, null)),
                new yl.s_2("SI", new MspYMExchangeResponse("SGD", null, null, null, 14, null)),
                new yl.s_2("SG", new MspYMExchangeResponse("EUR", null, "Stuttgart", null, 10, null)),
                new yl.s_2("SR", new MspYMExchangeResponse("SAR", null, "Saudi", null, 10, null)),
                new yl.s_2("SS", new MspYMExchangeResponse("CNY", null, "Shanghai Stock Exchange", null, 10, null)),
                new yl.s_2("ST", new MspYMExchangeResponse("SEK", null, null, null, 14, null)),
                new yl.s_2("SZ", new MspYMExchangeResponse("CNY", null, "Shenzhen Stock Exchange", null, 10, null)),
                new yl.s_2("SW", new MspYMExchangeResponse("CHF", null, "Swiss", null, 10, null)),
                new yl.s_2("T", new MspYMExchangeResponse("JPY", null, "Tokyo", null, 10, null)),
                new yl.s_2(
                        "TA", new MspYMExchangeResponse(
                        "ILA", 100,
                        "Tel Aviv Stock Exchange", null, 8, null)),
                new yl.s_2("TI", new MspYMExchangeResponse("EUR", null, "TLO", null, 10, null)),
                new yl.s_2("TO", new MspYMExchangeResponse("CAD", null, "Toronto", null, 10, null)),
                new yl.s_2("TW", new MspYMExchangeResponse("TWD", null, "Taiwan", null, 10, null)),
                new yl.s_2(
                        "V", new MspYMExchangeResponse(
                        "CAD", null,
                        null, new MspLocaleResponse(
                        "CA",
                        "en-CA"
                ), 6, null)),
                new yl.s_2("VI", new MspYMExchangeResponse("EUR", null, null, null, 14, null))
        );
        // Keyed by lowercase country code. Each value repeats that code as its second field, so
        // the key and the field must be changed together. The locale tags are kept as written,
        // including mixed case such as "en-au" and "en-IN".
        Map<String, MspCountry> countryDataMap = o0_2.j(
                new yl.s_2("us", new MspCountry("US", "us", "en-US")),
                new yl.s_2("gb", new MspCountry("UK", "gb", "en-GB")),
                new yl.s_2("ca", new MspCountry("Canada", "ca", "en-CA")),
                new yl.s_2("au", new MspCountry("Australia", "au", "en-au")),
                new yl.s_2("br", new MspCountry("Brazil", "br", "pt-br")),
                new yl.s_2("dk", new MspCountry("Denmark", "dk", "da-dk")),
                new yl.s_2("fr", new MspCountry("France", "fr", "fr-fr")),
                new yl.s_2("de", new MspCountry("Germany", "de", "de-de")),
                new yl.s_2("in", new MspCountry("India", "in", "en-IN")),
                new yl.s_2("it", new MspCountry("Italy", "it", "it-it")),
                new yl.s_2("es", new MspCountry("Spain", "es", "es-es"))
        );
        // Codes treated as crypto. Those that also have an entry in currencyDataMap ("BTC", "ETH",
        // "LTC") get a name, and "BTC" also gets a symbol. The others have no currency entry here.
        Set<String> cryptoCurrencies = v0_2.g("BCH", "BNB", "BTC", "BUSD", "CRO", "DUSD", "ETH", "LTC", "SHIB", "USDC", "USDT");

        // Codes treated as stablecoins. This is a separate set, and not every code in it is also
        // in cryptoCurrencies, so add a new coin to both sets where it belongs.
        Set<String> stableCoins = v0_2.g("BUSD", "USDT", "USDC", "USDP", "BUSD", "TUSD", "USDP");

        // US holiday names keyed by ISO date strings ("yyyy-MM-dd"). Only the listed dates are
        // covered, so a lookup for any other date finds no entry.
        Map<String, String> holidayNamesMapUSA = o0_2.j(
                new yl.s_2("2022-01-17", "Martin Luther King, Jr. Day"),
                new yl.s_2("2022-02-21", "President's Day"),
                new yl.s_2("2022-04-15", "Good Friday"),
                new yl.s_2("2022-05-30", "Memorial Day"),
                new yl.s_2("2022-06-20", "Juneteenth Holiday"),
                new yl.s_2("2022-07-04", "Independence Day"),
                new yl.s_2("2022-09-05", "Labor Day"),
                new yl.s_2("2022-11-24", "Thanksgiving Day"),
                new yl.s_2("2022-12-26", "Christmas Day")
        );

        // Currency codes given special handling. "LKR" is also a key of currencyDataMap, and every
        // code added here should be one as well.
        Set<String> specialCurrencyCodes = v0_2.c("LKR");

        // Keyed by ISO 4217 code, plus crypto and metal codes. In the second argument, "{0}" is
        // where the number goes: "A${0}" formats 12.5 as "A$12.5", and "{0} kr" formats it as
        // "12.5 kr". Entries with a null pattern pass 6 where patterned ones pass 4. "GBP", "ILS"
        // and "ZAR" use the three-argument constructor with a minor-unit pattern ("{0}p", "{0}
        // agorot", "{0}c"). These are exactly the targets of unitCurrencies, so a pence value of
        // 50 is shown as "50p".
        Map<String, MspCurrencyResponse> currencyDataMap = o0_2.j(
                new yl.s_2("AED", new MspCurrencyResponse("Emirati Dirham", null, null, 6, null)),
                new yl.s_2("AFN", new MspCurrencyResponse("Afghan Afghani", null, null, 6, null)),
                new yl.s_2("ALL", new MspCurrencyResponse("Albanian Lek", "Lek{0}", null, 4, null)),
                new yl.s_2("AMD", new MspCurrencyResponse("Armenian Dram", "{0}\u058f", null, 4, null)),
                new yl.s_2("ANG", new MspCurrencyResponse("Dutch Guilder", "\u0192{0}", null, 4, null)),
                new yl.s_2("AOA", new MspCurrencyResponse("Angolan Kwanza", "Kz{0}", null, 4, null)),
                new yl.s_2("ARS", new MspCurrencyResponse("Argentine Peso", "AR${0}", null, 4, null)),
                new yl.s_2("AUD", new MspCurrencyResponse("Australian Dollar", "A${0}", null, 4, null)),
                new yl.s_2("AWG", new MspCurrencyResponse("Aruban Florin", "f{0}", null, 4, null)),
                new yl.s_2("AZN", new MspCurrencyResponse("Azerbaijani Manat", "\u20bc{0}", null, 4, null)),
                new yl.s_2("BAM", new MspCurrencyResponse("Bosnia-Herzegovina Convertible Mark", null, null, 6, null)),
                new yl.s_2("BBD", new MspCurrencyResponse("Barbadian Dollar", null, null, 6, null)),
                new yl.s_2("BDT", new MspCurrencyResponse("Bangladeshi Taka", null, null, 6, null)),
                new yl.s_2("BGN", new MspCurrencyResponse("Bulgarian Lev", null, null, 6, null)),
                new yl.s_2("BHD", new MspCurrencyResponse("Bahraini Dinar", null, null, 6, null)),
                new yl.s_2("BIF", new MspCurrencyResponse("Burundian Franc", null, null, 6, null)),
                new yl.s_2("BMD", new MspCurrencyResponse("Bermudan Dollar", null, null, 6, null)),
                new yl.s_2("BND", new MspCurrencyResponse("Brunei Dollar", null, null, 6, null)),
                new yl.s_2("BOB", new MspCurrencyResponse("Bolivian Boliviano", null, null, 6, null)),
                new yl.s_2("BRL", new MspCurrencyResponse("Brazilian Real", "R${0}", null, 4, null)),
                new yl.s_2("BSD", new MspCurrencyResponse("Bahamian Dollar", null, null, 6, null)),
                new yl.s_2("BTC", new MspCurrencyResponse("Bitcoin", "\u20bf{0}", null, 4, null)),
                new yl.s_2("BTN", new MspCurrencyResponse("Bhutanese Ngultrum", null, null, 6, null)),
                new yl.s_2("BWP", new MspCurrencyResponse("Botswanan Pula", null, null, 6, null)),
                new yl.s_2("BYN", new MspCurrencyResponse("Belarusian Ruble", null, null, 6, null)),
                new yl.s_2("BYR", new MspCurrencyResponse("Belarusian Ruble (pre-2016)", null, null, 6, null)),
                new yl.s_2("BZD", new MspCurrencyResponse("Belize Dollar", "BZ${0}", null, 4, null)),
                new yl.s_2("CAD", new MspCurrencyResponse("Canadian Dollar", "C${0}", null, 4, null)),
                new yl.s_2("CDF", new MspCurrencyResponse("Congolese Franc", null, null, 6, null)),
                new yl.s_2("CHF", new MspCurrencyResponse("Swiss Franc", "CHF{0}", null, 4, null)),
                new yl.s_2("CLF", new MspCurrencyResponse("Chilean Unit of Account (UF)", null, null, 6, null)),
                new yl.s_2("CLP", new MspCurrencyResponse("Chilean Peso", null, null, 6, null)),
                new yl.s_2("CNH", new MspCurrencyResponse("Chinese Yuan (Offshore)", null, null, 6, null)),
                new yl.s_2("CNY", new MspCurrencyResponse("Chinese Yuan Renminbi", "\u00a5{0}", null, 4, null)),
                new yl.s_2("COP", new MspCurrencyResponse("Colombian Peso", "COL${0}", null, 4, null)),
                new yl.s_2("CRC", new MspCurrencyResponse("Costa Rican Col\u00f3n", null, null, 6, null)),
                new yl.s_2("CUC", new MspCurrencyResponse("Cuban Convertible Peso", null, null, 6, null)),
                new yl.s_2("CUP", new MspCurrencyResponse("Cuban Peso", "\u20b1{0}", null, 4, null)),
                new yl.s_2("CVE", new MspCurrencyResponse("Cape Verdean Escudo", null, null, 6, null)),
                new yl.s_2("CZK", new MspCurrencyResponse("Czech Koruna", "{0}K\u010d", null, 4, null)),
                new yl.s_2("DJF", new MspCurrencyResponse("Djiboutian Franc", null, null, 6, null)),
                new yl.s_2("DKK", new MspCurrencyResponse("Danish Krone", "kr.{0}", null, 4, null)),
                new yl.s_2("DOP", new MspCurrencyResponse("Dominican Peso", "RD${0}", null, 4, null)),
                new yl.s_2("DZD", new MspCurrencyResponse("Algerian Dinar", null, null, 6, null)),
                new yl.s_2("EEK", new MspCurrencyResponse("Estonian Kroon", null, null, 6, null)),
                new yl.s_2("EGP", new MspCurrencyResponse("Egyptian Pound", null, null, 6, null)),
                new yl.s_2("ERN", new MspCurrencyResponse("Eritrean Nakfa", null, null, 6, null)),
                new yl.s_2("ETB", new MspCurrencyResponse("Ethiopian Birr", null, null, 6, null)),
                new yl.s_2("ETH", new MspCurrencyResponse("Ethereum", null, null, 6, null)),
                new yl.s_2("EUR", new MspCurrencyResponse("Euro", "\u20ac{0}", null, 4, null)),
                new yl.s_2("FJD", new MspCurrencyResponse("Fijian Dollar", null, null, 6, null)),
                new yl.s_2("FKP", new MspCurrencyResponse("Falkland Islands Pound", "FK\u00a3{0}", null, 4, null)),
                new yl.s_2("GBP", new MspCurrencyResponse("British Pound", "\u00a3{0}", "{0}p")),
                new yl.s_2("GEL", new MspCurrencyResponse("Georgian Lari", null, null, 6, null)),
                new yl.s_2("GGP", new MspCurrencyResponse("Guernsey Pound", null, null, 6, null)),
                new yl.s_2("GHS", new MspCurrencyResponse("Ghanaian Cedi", null, null, 6, null)),
                new yl.s_2("GIP", new MspCurrencyResponse("Gibraltar Pound", null, null, 6, null)),
                new yl.s_2("GMD", new MspCurrencyResponse("Gambian Dalasi", null, null, 6, null)),
                new yl.s_2("GNF", new MspCurrencyResponse("Guinean Franc", null, null, 6, null)),
                new yl.s_2("GTQ", new MspCurrencyResponse("Guatemalan Quetzal", null, null, 6, null)),
                new yl.s_2("GYD", new MspCurrencyResponse("Guyanaese Dollar", null, null, 6, null)),
                new yl.s_2("HKD", new MspCurrencyResponse("Hong Kong Dollar", "HK${0}", null, 4, null)),
                new yl.s_2("HNL", new MspCurrencyResponse("Honduran Lempira", "L{0}", null, 4, null)),
                new yl.s_2("HRK", new MspCurrencyResponse("Croatian Kuna", "kn{0}", null, 4, null)),
                new yl.s_2("HTG", new MspCurrencyResponse("Haitian Gourde", "G{0}", null, 4, null)),
                new yl.s_2("HUF", new MspCurrencyResponse("Hungarian Forint", "Ft{0}", null, 4, null)),
                new yl.s_2("IDR", new MspCurrencyResponse("Indonesian Rupiah", "Rp{0}", null, 4, null)),
                new yl.s_2("ILS", new MspCurrencyResponse("Israeli Shekel", "\u20aa{0}", "{0} agorot")),
                new yl.s_2("IMP", new MspCurrencyResponse("Manx pound", null, null, 6, null)),
                new yl.s_2("INR", new MspCurrencyResponse("Indian Rupee", "\u20b9{0}", null, 4, null)),
                new yl.s_2("IQD", new MspCurrencyResponse("Iraqi Dinar", "\u062f.\u0639{0}", null, 4, null)),
                new yl.s_2("IRR", new MspCurrencyResponse("Iranian Rial", "\ufdfc{0}", null, 4, null)),
                new yl.s_2("ISK", new MspCurrencyResponse("Icelandic Krona", "{0} \u00cdkr", null, 4, null)),
                new yl.s_2("JEP", new MspCurrencyResponse("Jersey Pound", "\u00a3{0}", null, 4, null)),
                new yl.s_2("JMD", new MspCurrencyResponse("Jamaican Dollar", "J${0}", null, 4, null)),
                new yl.s_2("JOD", new MspCurrencyResponse("Jordanian Dinar", null, null, 6, null)),
                new yl.s_2("JPY", new MspCurrencyResponse("Japanese Yen", "\u00a5{0}", null, 4, null)),
                new yl.s_2("KES", new MspCurrencyResponse("Kenyan Shilling", "KSh{0}", null, 4, null)),
                new yl.s_2("KGS", new MspCurrencyResponse("Kyrgystani Som", null, null, 6, null)),
                new yl.s_2("KHR", new MspCurrencyResponse("Cambodian Riel", "\u17db{0}", null, 4, null)),
                new yl.s_2("KMF", new MspCurrencyResponse("Comorian Franc", null, null, 6, null)),
                new yl.s_2("KPW", new MspCurrencyResponse("North Korean Won", "\u20a9{0}", null, 4, null)),
                new yl.s_2("KRW", new MspCurrencyResponse("South Korean Won", "\u20a9{0}", null, 4, null)),
                new yl.s_2("KWD", new MspCurrencyResponse("Kuwaiti Dinar", "\u0643{0}", null, 4, null)),
                new yl.s_2("KYD", new MspCurrencyResponse("Cayman Islands Dollar", "CI${0}", null, 4, null)),
                new yl.s_2("KZT", new MspCurrencyResponse("Kazakhstani Tenge", "\u20b8{0}", null, 4, null)),
                new yl.s_2("LAK", new MspCurrencyResponse("Laotian Kip", null, null, 6, null)),
                new yl.s_2("LBP", new MspCurrencyResponse("Lebanese Pound", null, null, 6, null)),
                new yl.s_2("LKR", new MspCurrencyResponse("Sri Lankan Rupee", null, null, 6, null)),
                new yl.s_2("LRD", new MspCurrencyResponse("Liberian Dollar", "L${0}", null, 4, null)),
                new yl.s_2("LSL", new MspCurrencyResponse("Lesotho Loti", null, null, 6, null)),
                new yl.s_2("LTC", new MspCurrencyResponse("Litecoin", null, null, 6, null)),
                new yl.s_2("LYD", new MspCurrencyResponse("Libyan Dinar", "LD{0}", null, 4, null)),
                new yl.s_2("MAD", new MspCurrencyResponse("Moroccan Dirham", null, null, 6, null)),
                new yl.s_2("MDL", new MspCurrencyResponse("Moldovan Leu", null, null, 6, null)),
                new yl.s_2("MGA", new MspCurrencyResponse("Malagasy Ariary", "Ar{0}", null, 4, null)),
                new yl.s_2("MKD", new MspCurrencyResponse("Macedonian Denar", "\u0434\u0435\u043d{0}", null, 4, null)),
                new yl.s_2("MMK", new MspCurrencyResponse("Myanma Kyat", "K{0}", null, 4, null)),
                new yl.s_2("MNT", new MspCurrencyResponse("Mongolian Tugrik", "\u20ae{0}", null, 4, null)),
                new yl.s_2("MOP", new MspCurrencyResponse("Macanese Pataca", "MOP${0}", null, 4, null)),
                new yl.s_2("MRO", new MspCurrencyResponse("Mauritanian Ouguiya", null, null, 6, null)),
                new yl.s_2("MTL", new MspCurrencyResponse("Maltese Lira", null, null, 6, null)),
                new yl.s_2("MUR", new MspCurrencyResponse("Mauritian Rupee", "\u20a8{0}", null, 4, null)),
                new yl.s_2("MVR", new MspCurrencyResponse("Maldivian Rufiyaa", null, null, 6, null)),
                new yl.s_2("MWK", new MspCurrencyResponse("Malawian Kwacha", "MK{0}", null, 4, null)),
                new yl.s_2("MXN", new MspCurrencyResponse("Mexican Peso", "Mex${0}", null, 4, null)),
                new yl.s_2("MYR", new MspCurrencyResponse("Malaysian Ringgit", "RM{0}", null, 4, null)),
                new yl.s_2("MZN", new MspCurrencyResponse("Mozambican Metical", "MT{0}", null, 4, null)),
                new yl.s_2("NAD", new MspCurrencyResponse("Namibian Dollar", null, null, 6, null)),
                new yl.s_2("NGN", new MspCurrencyResponse("Nigerian Naira", "\u20a6{0}", null, 4, null)),
                new yl.s_2("NIO", new MspCurrencyResponse("Nicaraguan C\u00f3rdoba", null, null, 6, null)),
                new yl.s_2("NOK", new MspCurrencyResponse("Norwegian Krone", null, null, 6, null)),
                new yl.s_2("NPR", new MspCurrencyResponse("Nepalese Rupee", null, null, 6, null)),
                new yl.s_2("NZD", new MspCurrencyResponse("New Zealand Dollar", "NZ${0}", null, 4, null)),
                new yl.s_2("OMR", new MspCurrencyResponse("Omani Rial", null, null, 6, null)),
                new yl.s_2("PAB", new MspCurrencyResponse("Panamanian Balboa", null, null, 6, null)),
                new yl.s_2("PEN", new MspCurrencyResponse("Peruvian Nuevo Sol", null, null, 6, null)),
                new yl.s_2("PGK", new MspCurrencyResponse("Papua New Guinean Kina", null, null, 6, null)),
                new yl.s_2("PHP", new MspCurrencyResponse("Philippine Peso", null, null, 6, null)),
                new yl.s_2("PKR", new MspCurrencyResponse("Pakistani Rupee", null, null, 6, null)),
                new yl.s_2("PLN", new MspCurrencyResponse("Polish Zloty", "z\u0142{0}", null, 4, null)),
                new yl.s_2("PYG", new MspCurrencyResponse("Paraguayan Guarani", null, null, 6, null)),
                new yl.s_2("QAR", new MspCurrencyResponse("Qatari Rial", null, null, 6, null)),
                new yl.s_2("RON", new MspCurrencyResponse("Romanian New Leu", "lei{0}", null, 4, null)),
                new yl.s_2("RSD", new MspCurrencyResponse("Serbian Dinar", "\u0420\u0421\u0414{0}", null, 4, null)),
                new yl.s_2("RUB", new MspCurrencyResponse("Russian Ruble", "\u20bd{0}", null, 4, null)),
                new yl.s_2("RWF", new MspCurrencyResponse("Rwandan Franc", null, null, 6, null)),
                new yl.s_2("SAR", new MspCurrencyResponse("Saudi Arabian Riyal", null, null, 6, null)),
                new yl.s_2("SBD", new MspCurrencyResponse("Solomon Islands Dollar", "SI${0}", null, 4, null)),
                new yl.s_2("SCR", new MspCurrencyResponse("Seychellois Rupee", null, null, 6, null)),
                new yl.s_2("SDG", new MspCurrencyResponse("Sudanese Pound", null, null, 6, null)),
                new yl.s_2("SEK", new MspCurrencyResponse("Swedish Krona", "{0} kr", null, 4, null)),
                new yl.s_2("SGD", new MspCurrencyResponse("Singapore Dollar", "S${0}", null, 4, null)),
                new yl.s_2("SHP", new MspCurrencyResponse("Saint Helena Pound", null, null, 6, null)),
                new yl.s_2("SLL", new MspCurrencyResponse("Sierra Leonean Leone", null, null, 6, null)),
                new yl.s_2("SOS", new MspCurrencyResponse("Somali Shilling", null, null, 6, null)),
                new yl.s_2("SRD", new MspCurrencyResponse("Surinamese Dollar", null, null, 6, null)),
                new yl.s_2("SSP", new MspCurrencyResponse("South Sudanese Pound", null, null, 6, null)),
                new yl.s_2("STD", new MspCurrencyResponse("S\u00e3o Tom\u00e9 and Pr\u00edncipe Dobra", null, null, 6, null)),
                new yl.s_2("SVC", new MspCurrencyResponse("Salvadoran Col\u00f3n", null, null, 6, null)),
                new yl.s_2("SYP", new MspCurrencyResponse("Syrian Pound", "\u00a3S{0}", null, 4, null)),
                new yl.s_2("SZL", new MspCurrencyResponse("Swazi Lilangeni", null, null, 6, null)),
                new yl.s_2("THB", new MspCurrencyResponse("Thai Baht", "\u0e3f{0}", null, 4, null)),
                new yl.s_2("TJS", new MspCurrencyResponse("Tajikistani Somoni", null, null, 6, null)),
                new yl.s_2("TMT", new MspCurrencyResponse("Turkmenistani Manat", null, null, 6, null)),
                new yl.s_2("TND", new MspCurrencyResponse("Tunisian Dinar", null, null, 6, null)),
                new yl.s_2("TOP", new MspCurrencyResponse("Tongan Pa\u02bbanga", "T${0}", null, 4, null)),
                new yl.s_2("TRY", new MspCurrencyResponse("Turkish Lira", "\u20ba{0}", null, 4, null)),
                new yl.s_2("TTD", new MspCurrencyResponse("Trinidad and Tobago Dollar", null, null, 6, null)),
                new yl.s_2("TWD", new MspCurrencyResponse("Taiwan New Dollar", "NT${0}", null, 4, null)),
                new yl.s_2("TZS", new MspCurrencyResponse("Tanzanian Shilling", null, null, 6, null)),
                new yl.s_2("UAH", new MspCurrencyResponse("Ukrainian Hryvnia", "\u20b4{0}", null, 4, null)),
                new yl.s_2("UGX", new MspCurrencyResponse("Ugandan Shilling", "UGX{0}", null, 4, null)),
                new yl.s_2("USD", new MspCurrencyResponse("United States Dollar", "${0}", null, 4, null)),
                new yl.s_2("UYU", new MspCurrencyResponse("Uruguayan Peso", "$U{0}", null, 4, null)),
                new yl.s_2("UZS", new MspCurrencyResponse("Uzbekistan Som", null, null, 6, null)),
                new yl.s_2("VEF", new MspCurrencyResponse("Venezuelan Bolivar", "Bs.{0}", null, 4, null)),
                new yl.s_2("VND", new MspCurrencyResponse("Vietnamese Dong", "\u20ab{0}", null, 4, null)),
                new yl.s_2("VUV", new MspCurrencyResponse("Vanuatu Vatu", "{0}VT", null, 4, null)),
                new yl.s_2("WST", new MspCurrencyResponse("Samoan Tala", null, null, 6, null)),
                new yl.s_2("XAF", new MspCurrencyResponse("CFA Franc BEAC", null, null, 6, null)),
                new yl.s_2("XAG", new MspCurrencyResponse("Silver (troy ounce)", null, null, 6, null)),
                new yl.s_2("XAU", new MspCurrencyResponse("Gold Ounce", null, null, 6, null)),
                new yl.s_2("XCD", new MspCurrencyResponse("East Caribbean Dollar", null, null, 6, null)),
                new yl.s_2("XDR", new MspCurrencyResponse("Special Drawing Rights", null, null, 6, null)),
                new yl.s_2("XOF", new MspCurrencyResponse("CFA Franc BCEAO", null, null, 6, null)),
                new yl.s_2("XPD", new MspCurrencyResponse("Palladium Ounce", null, null, 6, null)),
                new yl.s_2("XPF", new MspCurrencyResponse("CFP Franc", null, null, 6, null)),
                new yl.s_2("XPT", new MspCurrencyResponse("Platinum Ounce", null, null, 6, null)),
                new yl.s_2("YER", new MspCurrencyResponse("Yemeni Rial", null, null, 6, null)),
                new yl.s_2("ZAR", new MspCurrencyResponse("South African Rand", "R{0}", "{0}c")),
                new yl.s_2("ZMW", new MspCurrencyResponse("Zambian Kwacha", "{0}ZK", null, 4, null))
        );

        // 17408 is the mask of constructor parameters left at their default values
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
                17408,
                null
        );
    }
}
