/*
 * Combines the editable transaction contract and the quote fields into one type.
 */
package app.portfolio4;

public interface FullTransaction extends EditableTransaction, QuoteFields {
}
