package app.portfolio6;

import app.text.StringUtils;

public abstract class SymbolSuffixUtils {
    /**
     * Case-sensitive suffix checks are used throughout.
     */
    public static final boolean hasSuffix(String str, SymbolSuffix suffix) {
        return StringUtils.endsWith$default(str, suffix.getSuffix(), false, 2, null);
    }

    public static final String stripSuffix(String str, SymbolSuffix suffix) {
        return StringUtils.removeSuffix(str, suffix.getSuffix());
    }

    /**
     * Appends the suffix only when missing, so calling it twice leaves the symbol unchanged.
     */
    public static final String withSuffix(String str, SymbolSuffix suffix) {
        return StringUtils.endsWith$default(str, suffix.getSuffix(), false, 2, null) ? str : str + suffix.getSuffix();
    }
}
