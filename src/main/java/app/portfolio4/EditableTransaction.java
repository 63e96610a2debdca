/*
 * Declares a read-write transaction contract on top of Transaction2, adding Money-valued balances,
 * prices, totals and rates, a long sort order, a long update time, and a String memo and
 * reference. Getters and setters for one property are scattered rather than paired. Some
 * properties have only one half in this interface: getValueLocal and getCostBasisLocal have no
 * setter, and setCommissions and setDividendsLocal have no getter. TransactionColumns reads
 * transactions through this type, and FullTransaction widens it with QuoteFields.
 */
package app.portfolio4;

import app.di.Money;

public interface EditableTransaction extends Transaction2 {
   /**
    * Sort order and update time (setUpdatedAt, getUpdatedAt) are the only long properties here;
    * memo and reference are String, and every other property is Money.
    */
   void setSortOrder(long value);

   void setCashBalance(Money value);

   Money getCashBalance();

   Money getHoldingsValue();

   Money getValueLocal();

   void setHoldingsValue(Money value);

   Money getMarketPrice();

   Money getOpeningBalance();

   void setBookValue(Money value);

   Money getCostBasisLocal();

   Money getDebitAmount();

   void setMarketPrice(Money value);

   void setOpeningBalance(Money value);

   Money getCreditAmount();

   Money getRunningBalance();

   void setClosingBalance(Money value);

   void setDebitAmount(Money value);

   void setCreditAmount(Money value);

   void setRunningBalance(Money value);

   /**
    * Conversion, exchange and FX rates are typed as Money rather than as a primitive number, so a
    * rate is handled like any other amount.
    */
   Money getConversionRate();

   void setConversionRate(Money value);

   void setGrossTotal(Money value);

   Money getTotalCommissions();

   void setNetTotal(Money value);

   Money getNetTotal();

   void setUpdatedAt(long value);

   void setLowPrice(Money value);

   long getSortOrder();

   Money getLastPrice();

   void setOpenPrice(Money value);

   Money getHighPrice();

   Money getLowPrice();

   void setClosePrice(Money value);

   Money getOpenPrice();

   Money getClosePrice();

   void setAdjustedPrice(Money value);

   Money getAdjustedPrice();

   Money getUnitPrice();

   void setUnitPrice(Money value);

   void setBasisAdjustment(Money value);

   Money getBasisAdjustment();

   Money getAverageBalance();

   long getUpdatedAt();

   void setAverageBalance(Money value);

   void setSellCommissionsLocal(Money value);

   void setDividendsLocal(Money value);

   void setCommissions(Money value);

   // The same fields under the names that Transaction.OrderRecordImpl and its callers give them.
   void setMemo(String value);
   Money getSettlement();
   Money getBookValue();
   void setTotalCommissions(Money value);
   Money getClosingBalance();
   String getMemo();
   Money getDividendTotal();
   Money getCommissionTotal();
   Money getExchangeRate();
   void setExchangeRate(Money value);
   Money getGrossTotal();
   String getReference();
   void setReference(String value);
   void setDividendAmountTotal(Money value);
   Money getAdjustedBasis();
   void setCommissionTotal(Money value);
   void setLastPrice(Money value);
   void setHighPrice(Money value);
   void setTotalReturn(Money value);
   void setSettlement(Money value);
   void setAdjustedBasis(Money value);
}
