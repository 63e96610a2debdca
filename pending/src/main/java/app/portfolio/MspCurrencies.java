package app.portfolio;

import co.calderen.shared.data.remote.response.MspConfigResponse;
import co.calderen.shared.data.remote.response.MspCurrencyResponse;
import co.calderen.shared.data.remote.response.MspLocaleResponse;
import co.calderen.shared.data.remote.response.MspYMExchangeResponse;

import java.util.Map;
import java.util.Set;

import collections.MapUtils;
import collections.SetUtils;
import app.di.Money;
import app.support.SymbolCleaner;
import text.StringUtils;
import tuples.LabelParts;

public abstract class MspCurrencies {
    /**
     * Maps a YM symbol to its MSP symbol; several YM symbols carry a digit suffix so they can
     * share a base name with another asset.
     */
    private static final Map currencyAliases = MapUtils.mapOf(new LabelParts("COMP1", "COMP"), new LabelParts("ONE1", "ONE"), new LabelParts("UNI1", "UNI"), new LabelParts("LUNA1", "LUNC"), new LabelParts("TRU1", "TRU"), new LabelParts("BTR1", "BTR"), new LabelParts("UFO2", "UFO"), new LabelParts("IMX1", "IMX"), new LabelParts("MASK1", "MASK"), new LabelParts("RON1", "RON"), new LabelParts("BTT2", "BTT"), new LabelParts("JPEG1", "JPEG"), new LabelParts("APE3", "APE"), new LabelParts("SUPER1", "SUPER"), new LabelParts("STG1", "STG"), new LabelParts("USDP1", "USDP"), new LabelParts("BIT1", "BIT"), new LabelParts("CMP1", "CMP"), new LabelParts("STX99", "STX"), new LabelParts("APT", "APRT"), new LabelParts("APT99", "APT"), new LabelParts("GMX1", "GMX"));
    /**
     * Holds APT because APT is also the value of the APT99 alias, which makes it ambiguous.
     */
    private static final Set excludedSymbols = SetUtils.setOf("APT");
    private static final Set fiatAndCryptoCodes = SetUtils.setOf(new String[]{"USD", "CAD", "INR", "GBP", "EUR", "JPY", "ETH", "BTC", "AUD", "RUB", "USDT", "USDC", "BNB", "BRL", "CHF", "CNY", "HKD", "IDR", "KRW", "LTC", "NZD", "SGD", "TWD"});

    /**
     * Adds "MSP-CUR" to "YM-CUR" pairs for every alias and quote currency, e.g. "LUNC-USD" maps to
     * "LUNA1-USD". Existing keys in map are overwritten, and the same map is returned.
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

    /**
     * Returns null unless the currency exists and its template holds "{0}"; otherwise "{0}" is
     * replaced with formatted and the result is trimmed.
     */
    public static final String formatTemplate(MspConfigResponse config, String code, String formatted, boolean isCurrency) {
        Map currencies = config.getCurrencies();
        if (currencies == null || !currencies.containsKey(code)) {
            return null;
        }
        MspCurrencyResponse currency = (MspCurrencyResponse) currencies.get(code);
        if (currency == null) {
            return null;
        }
        // A currency uses the unit label, anything else uses the plain unit.
        String template = isCurrency ? currency.getUnitLabel() : currency.getUnit();
        if (template == null || !StringUtils.contains(template, "{0}", false, 2, null)) {
            return null;
        }
        return StringUtils.trim(StringUtils.replace(template, "{0}", formatted, false, 4, null)).toString();
    }

    public static final String resolveCurrencyName(MspConfigResponse config, String code, String source) {
        Map aliases = config.getAliases();
        if (config.getCurrencies() != null) {
            String clean = SymbolCleaner.clean(code);
            boolean isRegular = false;
            // An alias is used only when the cleaned code does not start with the raw code, so
            // codes that cleaning leaves unchanged keep their own entry.
            if (!StringUtils.startsWith(clean, code, false) && aliases != null && aliases.containsKey(code)) {
                code = (String) MapUtils.getValue(aliases, code);
                isRegular = true;
            }
            String result = formatTemplate(config, code, source, isRegular);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Like resolveCurrencyName, but it falls back to the raw code instead of null. The alias is
     * applied whenever it exists.
     */
    public static final String resolveCurrencyOrDefault(MspConfigResponse config, String code, String source) {
        if (code == null) {
            return null;
        }
        Map aliases = config.getAliases();
        if (config.getCurrencies() != null) {
            String originalCode;
            boolean isRegular;
            if (aliases != null && aliases.containsKey(code)) {
                originalCode = (String) MapUtils.getValue(aliases, code);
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
        return code;
    }

    /**
     * Turns the exchange's m value into Money by truncating it to an int; a missing map, entry or
     * value gives null.
     */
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
