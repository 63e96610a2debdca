/*
 * Static helpers over Transaction: they pick the local or base cost and value, copy core fields
 * between transactions, and produce a date label.
 */
package app.portfolio4;

import app.di.Money;
import app.support.DateFormatter;

public abstract class TransactionHelpers {
   /**
    * Returns the local cost basis, or the base one only when the local is null; a zero local still
    * wins.
    */
   public static final Money resolveCost(Transaction transaction) {
      Money local = transaction.getCostBasisLocal();
      return local == null ? transaction.getCostBasisBase() : local;
   }

   public static final Money resolveValue(Transaction transaction) {
      Money local = transaction.getValueLocal();
      return local == null ? transaction.getValueBase() : local;
   }

   /**
    * Copies ten fields, from base value and cost through lots, from source onto target; local
    * values and any other field on target keep what they held.
    */
   public static final void copyFrom(Transaction target, Transaction source) {
      target.setValueBase(source.getValueBase());
      target.setCostBasisBase(source.getCostBasisBase());
      target.setType(source.getType());
      target.setTimestamp(source.getTimestamp());
      target.setCommissions(source.getCommissions());
      target.setSellCommissions(source.getSellCommissions());
      target.setExchangeRate(source.getExchangeRate());
      target.setNotes(source.getNotes());
      target.setAccountingType(source.getAccountingType());
      target.setLots(source.getLots());
   }

   /**
    * The label is the transaction's time passed through DateFormatter.
    */
   public static final String formatLabel(Transaction transaction) {
      return DateFormatter.format(transaction.getTimestamp());
   }
}
