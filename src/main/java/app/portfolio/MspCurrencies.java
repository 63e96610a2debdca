/*
 * Helpers that read an MSP config response: they build symbol-pair aliases, fill a currency's unit
 * template with a formatted amount, and look up the YM exchange entry for a code. The two resolve
 * methods may swap the code for its alias from config.getAliases and then call formatTemplate,
 * which returns null at the first missing piece. They differ in when the alias is applied and in
 * what they return on failure.
 */
package app.portfolio;

import co.calderen.shared.data.remote.response.MspConfigResponse;
import co.calderen.shared.data.remote.response.MspCurrencyResponse;
import co.calderen.shared.data.remote.response.MspLocaleResponse;
import co.calderen.shared.data.remote.response.MspYMExchangeResponse;

import java.util.Map;
import java.util.Set;

import app.di.Money;
import app.support.SymbolCleaner;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public abstract class MspCurrencies {
    private static final Map currencyAliases = MapsKt.mapOf(new Pair("COMP1", "COMP"), new Pair("ONE1", "ONE"), new Pair("UNI1", "UNI"), new Pair("LUNA1", "LUNC"), new Pair("TRU1", "TRU"), new Pair("BTR1", "BTR"), new Pair("UFO2", "UFO"), new Pair("IMX1", "IMX"), new Pair("MASK1", "MASK"), new Pair("RON1", "RON"), new Pair("BTT2", "BTT"), new Pair("JPEG1", "JPEG"), new Pair("APE3", "APE"), new Pair("SUPER1", "SUPER"), new Pair("STG1", "STG"), new Pair("USDP1", "USDP"), new Pair("BIT1", "BIT"), new Pair("CMP1", "CMP"), new Pair("STX99", "STX"), new Pair("APT", "APRT"), new Pair("APT99", "APT"), new Pair("GMX1", "GMX"));
    private static final Set excludedSymbols = SetsKt.setOf("APT");
    private static final Set fiatAndCryptoCodes = SetsKt.setOf(new String[]{"USD", "CAD", "INR", "GBP", "EUR", "JPY", "ETH", "BTC", "AUD", "RUB", "USDT", "USDC", "BNB", "BRL", "CHF", "CNY", "HKD", "IDR", "KRW", "LTC", "NZD", "SGD", "TWD"});

    /**
     * Adds one entry per alias and per code in fiatAndCryptoCodes, 22 × 23 = 506 puts, mapping the
     * plain pair to the numbered one, e.g. "COMP-USD" to "COMP1-USD". The given map is changed in
     * place and returned, and existing keys are overwritten. Because "APT" is both a key and a
     * value, "APT-USD" maps to "APT99-USD" while "APRT-USD" maps to "APT-USD".
     */
    public static final Map putCurrencyAliases(Map map) {
        for (Map.Entry entry : (Set<Map.Entry>) currencyAliases.entrySet()) {
            String ymSymbol = (String) entry.getKey();
            String mspSymbol = (String) entry.getValue();
            for (Object aFiatAndCrypto : fiatAndCryptoCodes) {
                String currency = (String) aFiatAndCrypto;
                map.put(mspSymbol + "-" + currency, ymSymbol + "-" + currency);
            }
        }
        return map;
    }

    public static final String formatTemplate(MspConfigResponse config, String code, String formatted, boolean isCurrency) {
        Map currencies = config.getCurrencies();
        if (currencies == null || !currencies.containsKey(code)) {
            return null;
        }
        MspCurrencyResponse currency = (MspCurrencyResponse) currencies.get(code);
        if (currency == null) {
            return null;
        }
        // Aliased codes use the unit label and others use the unit; a template without "{0}"
        // yields null instead of the bare template.
        String template = isCurrency ? currency.getUnitLabel() : currency.getUnit();
        if (template == null || !template.contains("{0}")) {
            return null;
        }
        // Every "{0}" is replaced and surrounding whitespace is trimmed, e.g. a template "{0} pts"
        // with "12" gives "12 pts".
        return template.replace("{0}", formatted).trim();
    }

    public static final String resolveCurrencyName(MspConfigResponse config, String code, String source) {
        Map aliases = config.getAliases();
        if (config.getCurrencies() != null) {
            String clean = SymbolCleaner.clean(code);
            boolean isRegular = false;
            // The alias is used only when SymbolCleaner.clean returns a string that does not start
            // with the code; a code the cleaner leaves as is keeps its own entry and the unit
            // template.
            if (!clean.startsWith(code) && aliases != null && aliases.containsKey(code)) {
                code = (String) aliases.get(code);
                isRegular = true;
            }
            String result = formatTemplate(config, code, source, isRegular);
            if (result != null) {
                return result;
            }
        }
        // Unlike resolveCurrencyOrDefault, a failure yields null rather than the code.
        return null;
    }

    public static final String resolveCurrencyOrDefault(MspConfigResponse config, String code, String source) {
        if (code == null) {
            return null;
        }
        Map aliases = config.getAliases();
        if (config.getCurrencies() != null) {
            String originalCode;
            boolean isRegular;
            // Here the alias applies whenever one exists, with no cleaning step.
            if (aliases != null && aliases.containsKey(code)) {
                originalCode = (String) aliases.get(code);
                isRegular = true;
            } else {
                isRegular = false;
                originalCode = code;
            }
            String result = formatTemplate(config, originalCode, source, isRegular);
            if (result != null) {
                return result;
            }
        }
        // Falls back to the code as passed, not to its alias.
        return code;
    }

    public static final Money toYmExchange(MspConfigResponse config, String code) {
        Map ymExchanges = config.getYmExchanges();
        if (ymExchanges == null) {
            return null;
        }
        MspYMExchangeResponse ymExchange = (MspYMExchangeResponse) ymExchanges.get(code);
        if (ymExchange == null) {
            return null;
        }
        Number m = ymExchange.getM();
        if (m == null) {
            return null;
        }
        // M is truncated by intValue before wrapping, so 2.9 becomes 2.
        return new Money(m.intValue());
    }

    public static final MspLocaleResponse getYmLocale(MspConfigResponse config, String code) {
        Map ymExchanges = config.getYmExchanges();
        if (ymExchanges == null) {
            return null;
        }
        MspYMExchangeResponse ymExchange = (MspYMExchangeResponse) ymExchanges.get(code);
        if (ymExchange == null) {
            return null;
        }
        return ymExchange.getLocale();
    }
}
