/*
 * Tests, removes and appends a SymbolSuffix on symbol strings.
 */
package app.portfolio6;

import kotlin.text.StringsKt;

public abstract class SymbolSuffixUtils {
    public static final boolean hasSuffix(String symbol, SymbolSuffix suffix) {
        return symbol.endsWith(suffix.getSuffix());
    }

    public static final String stripSuffix(String symbol, SymbolSuffix suffix) {
        return StringsKt.removeSuffix(symbol, suffix.getSuffix());
    }

    public static final String withSuffix(String symbol, SymbolSuffix suffix) {
        // Appends only when the suffix is absent, so EURUSD with FOREX gives EURUSD=X and a second
        // call changes nothing.
        return symbol.endsWith(suffix.getSuffix()) ? symbol : symbol + suffix.getSuffix();
    }
}
