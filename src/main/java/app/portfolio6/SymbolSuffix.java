/*
 * Lists three symbol suffixes, each an equals sign followed by a tag.
 */
package app.portfolio6;

public enum SymbolSuffix {
    CASH("=CASH"),
    FOREX("=X"),
    UNLISTED("=UNLISTED");

    private final String suffix;

    SymbolSuffix(String str) {
        this.suffix = str;
    }

    public final String getSuffix() {
        return this.suffix;
    }
}
