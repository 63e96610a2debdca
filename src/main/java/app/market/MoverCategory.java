/*
 * Two mover categories, each carrying the lowercase name returned by getValue.
 */
package app.market;

public enum MoverCategory {
    Gainers("gainers"),
    Losers("losers");
    
    private final String value;

    private MoverCategory(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
