/*
 * Declares the base transaction contract: Money-valued amounts, prices, costs, gains, fees, taxes
 * and rates, plus a String external id, note and second symbol. Most Money properties have both a
 * getter and a setter, but getTotalReturn has no setter and setGrossAmount has no getter here.
 * EditableTransaction extends this contract with further balances and prices.
 */
package app.portfolio4;

import app.di.Money;

public interface Transaction2 {
   Money getMarketValue();

   Money getRealizedGain();

   void setExternalId(String externalId);

   Money getCostBasis();

   Money getProceeds();

   void setMarketValue(Money value);

   Money getUnrealizedGain();

   Money getTotalReturn();

   void setRealizedGain(Money value);

   Money getCostPerShare();

   void setCostBasis(Money value);

   void setProceeds(Money value);

   Money getAverageCost();

   Money getPriceChange();

   String getExternalId();

   void setUnrealizedGain(Money value);

   Money getCommission();

   void setGrossAmount(Money value);

   Money getPricePerShare();

   void setCostPerShare(Money value);

   String getNote();

   void setAverageCost(Money value);

   Money getFees();

   void setPriceChange(Money value);

   void setCommission(Money value);

   void setPricePerShare(Money value);

   String getSymbol2();

   /**
    * Quantity uses the same Money type as the amounts rather than a numeric primitive.
    */
   Money getQuantity();

   Money getCommissionAmount();

   void setFees(Money value);

   void setQuantity(Money value);

   Money getTaxAmount();

   void setCommissionAmount(Money value);

   void setSymbol2(String symbol2);

   Money getNetAmount();

   void setTaxAmount(Money value);

   void setNetAmount(Money value);

   Money getTotalCost();

   void setTotalCost(Money value);

   void setSettlementAmount(Money value);

   void setAccruedInterest(Money value);

   Money getSettlementAmount();

   Money getAccruedInterest();

   void setNote(String note);

   void setPrincipal(Money value);

   void setExchangeFee(Money value);

   void setDividendAmount(Money value);

   void setWithholdingTax(Money value);

   void setTransferAmount(Money value);

   Money getPrincipal();

   Money getExchangeFee();

   Money getDividendAmount();

   Money getWithholdingTax();

   Money getTransferAmount();

   /**
    * The FX rate is likewise a Money value.
    */
   Money getFxRate();

   void setFxRate(Money value);
}
