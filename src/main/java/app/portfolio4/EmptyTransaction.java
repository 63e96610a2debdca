/*
 * Builds a placeholder transaction on Quote.QuoteBase from only a display name, a symbol and a
 * choice of whether to give it a new id. Every other constructor slot is fixed and filled with
 * null, 0L, false or Money.Companion.million().
 */
package app.portfolio4;

import app.di.CurrencyUtils;
import app.di.Money;
import app.support.SymbolCleaner;

public class EmptyTransaction extends Quote.QuoteBase {
   /**
    * The symbol is passed through SymbolCleaner. When newUid is false, the uid is an empty
    * string.
    */
   public EmptyTransaction(String name, String symbol, boolean newUid) {
      // The super call is purely positional, so any change to the QuoteBase parameter list must be
      // mirrored here slot for slot. The id, the name, a 0L and the cleaned symbol follow the
      // first block of forty-four nulls. Each construction with newUid true calls
      // CurrencyUtils.generateId again.
      super(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            newUid ? CurrencyUtils.generateId() : "", name, 0L, SymbolCleaner.clean(symbol),
            null, null, null, 0L, null, null,
            Money.Companion.million(), Money.Companion.million(), Money.Companion.million(), Money.Companion.million(),
            Money.Companion.million(), Money.Companion.million(), Money.Companion.million(), Money.Companion.million(),
            Money.Companion.million(), Money.Companion.million(), Money.Companion.million(), Money.Companion.million(),
            Money.Companion.million(), Money.Companion.million(), Money.Companion.million(), Money.Companion.million(),
            Money.Companion.million(), Money.Companion.million(), Money.Companion.million(), Money.Companion.million(),
            Money.Companion.million(), Money.Companion.million(), Money.Companion.million(), Money.Companion.million(),
            Money.Companion.million(), Money.Companion.million(), Money.Companion.million(), Money.Companion.million(),
            Money.Companion.million(), Money.Companion.million(), Money.Companion.million(), Money.Companion.million(),
            0L, 0L,
            Money.Companion.million(), Money.Companion.million(), Money.Companion.million(), Money.Companion.million(),
            Money.Companion.million(), Money.Companion.million(), Money.Companion.million(), Money.Companion.million(),
            Money.Companion.million(), Money.Companion.million(),
            null, null, null,
            Money.Companion.million(), Money.Companion.million(), false);
   }
}
