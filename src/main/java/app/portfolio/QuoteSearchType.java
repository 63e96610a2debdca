/*
 * Maps each quote search type to the string returned by getRequestParam, which is the lowercase
 * form of the constant's name.
 */
package app.portfolio;

public enum QuoteSearchType {
    CRYPTO("crypto"),
    MARKET("market"),
    ALL("all"),
    WEB("web");
    private final String requestParam;

    QuoteSearchType(String requestParam) {
        this.requestParam = requestParam;
    }

    public final String getRequestParam() {
        return this.requestParam;
    }
}
