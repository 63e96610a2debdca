/*
 * Two movers categories, each tied to a lowercase string value.
 */
package co.calderen.shared.data.local.models.raw;

public enum QuoteMoversType {
    Gainers("gainers"),
    Losers("losers");

    private final String value;

    private QuoteMoversType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
