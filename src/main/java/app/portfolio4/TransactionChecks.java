/*
 * True only when the given quote fields have both a non-blank full name and a non-blank code.
 */
package app.portfolio4;

import kotlin.text.StringsKt;

public abstract class TransactionChecks {
   public static final boolean hasCategoryAndSubtype(QuoteFields transaction) {
      return !StringsKt.isBlank(transaction.getFullName()) && !StringsKt.isBlank(transaction.getCode());
   }
}
