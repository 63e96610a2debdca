/*
 * Converts a stored integer to AccountingType through AccountingType.Companion.fromDbValue.
 */
package app.portfolio6;

public abstract class SortOrderLookup {
    public static final AccountingType fromCode(int code) {
        return AccountingType.Companion.fromDbValue(code);
    }
}
