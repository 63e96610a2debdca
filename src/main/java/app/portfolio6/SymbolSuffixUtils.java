package app.portfolio6;

import kotlin.text.StringsKt;

public abstract class SymbolSuffixUtils {
    /**
     * Case-sensitive suffix checks are used throughout.
     */
    public static final boolean hasSuffix(String str, SymbolSuffix suffix) {
        return str.endsWith(suffix.getSuffix());
    }

    public static final String stripSuffix(String str, SymbolSuffix suffix) {
        return StringsKt.removeSuffix(str, suffix.getSuffix());
    }

    /**
     * Appends the suffix only when missing, so calling it twice leaves the symbol unchanged.
     */
    public static final String withSuffix(String str, SymbolSuffix suffix) {
        return str.endsWith(suffix.getSuffix()) ? str : str + suffix.getSuffix();
    }
}
