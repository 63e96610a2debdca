/*
 * Keeps quote data and transaction data for one holding in a single object, and adds dividend
 * income and capital gains distribution to what Quote2 and Transaction2 declare.
 * ExtendedTransactionImpl copies each of its 50 constructor arguments into a field of the same
 * name. Its getters return those fields as stored, with no calculation. A few setters overwrite
 * single fields after construction, and later getter calls return the new value. Nothing is
 * checked, so any reference-typed getter can return null if null was passed in.
 */
package app.portfolio4;

import app.di.Money;

/**
 * Combines quote fields and transaction fields, and adds dividend income and capital gains
 * distribution.
 */
public interface ExtendedTransaction extends Quote2, Transaction2 {
   /**
    * Declared with no default body, so every implementer must supply it; ExtendedTransactionImpl
    * returns the twentieth constructor argument unchanged.
    */
   Money getDividendIncome();

   /**
    * Like getDividendIncome, this has no default body; the implementation returns the twenty-first
    * constructor argument, which may be null.
    */
   Money getCapitalGainsDistribution();

   /**
    * Plain mutable holder that stores every constructor argument as given, with no checks and no
    * defaults.
    */
   public static class ExtendedTransactionImpl implements ExtendedTransaction {
      private String name;
      private String exchange;
      private String currency;
      private Money openValue;
      /**
       * earningsDate and marketCap are boxed Longs and may be null; revision and timestamp are
       * primitives and may not.
       */
      private Long earningsDate;
      private Money fiftyTwoWeekHigh;
      private Money fiftyTwoWeekLow;
      private Money dayHigh;
      /**
       * A caller that unboxes getMarketCap into a primitive long throws NullPointerException when
       * null was passed here, for example `long cap = t.getMarketCap();`.
       */
      private Long marketCap;
      private Money averageVolume;
      private Money volumeValue;
      private String code;
      private String fullName;
      /**
       * Because revision is a primitive, a caller that passes a null Long to the constructor fails
       * with NullPointerException at the call, before any field is set.
       */
      private long revision;
      private String label;
      private String alias;
      private String notes;
      private String tags;
      private long timestamp;
      private Money dividendIncome;
      private Money capitalGainsDistribution;
      private String externalId;
      private String symbol2;
      private Money principal;
      private Money commission;
      private Money exchangeFee;
      private Money quantity;
      private Money pricePerShare;
      private Money totalCost;
      private Money fxRate;
      private Money averageCost;
      private Money fees;
      private Money priceChange;
      private Money accruedInterest;
      private Money withholdingTax;
      private Money taxAmount;
      private Money costBasis;
      private Money transferAmount;
      private Money marketValue;
      private Money netAmount;
      /**
       * grossProceeds is stored by the constructor, but this class has no getter for it.
       */
      private Money grossProceeds;
      private Money unrealizedGain;
      private Money costPerShare;
      private Money dividendAmount;
      private Money proceeds;
      private Money realizedGain;
      private Money commissionAmount;
      /**
       * note and notes are separate fields. TransactionRow shows note highlighted and shows notes
       * only when a preference allows it.
       */
      private String note;
      private Money settlementAmount;
      private Money totalReturn;

      /**
       * The 50 parameters are all positional, and many share the type Money, so swapping two of
       * them still compiles. Keep the order in step with the field list.
       */
      public ExtendedTransactionImpl(String name, String exchange, String currency, Money openValue, Long earningsDate, Money fiftyTwoWeekHigh, Money fiftyTwoWeekLow, Money dayHigh, Long marketCap, Money averageVolume, Money volumeValue, String code, String fullName, long revision, String label, String alias, String notes, String tags, long timestamp, Money dividendIncome, Money capitalGainsDistribution, String externalId, String symbol2, Money principal, Money commission, Money exchangeFee, Money quantity, Money pricePerShare, Money totalCost, Money fxRate, Money averageCost, Money fees, Money priceChange, Money accruedInterest, Money withholdingTax, Money taxAmount, Money costBasis, Money transferAmount, Money marketValue, Money netAmount, Money grossProceeds, Money unrealizedGain, Money costPerShare, Money dividendAmount, Money proceeds, Money realizedGain, Money commissionAmount, String note, Money settlementAmount, Money totalReturn) {
         // Each parameter is assigned as the same reference, with no copy and no null check, so
         // the object holds exactly the Money and String instances the caller passed.
         this.name = name;
         this.exchange = exchange;
         this.currency = currency;
         this.openValue = openValue;
         this.earningsDate = earningsDate;
         this.fiftyTwoWeekHigh = fiftyTwoWeekHigh;
         this.fiftyTwoWeekLow = fiftyTwoWeekLow;
         this.dayHigh = dayHigh;
         this.marketCap = marketCap;
         this.averageVolume = averageVolume;
         this.volumeValue = volumeValue;
         this.code = code;
         this.fullName = fullName;
         // Unboxing of revision and timestamp happens in the caller's argument list, so once this
         // body runs both hold plain values; 0 means zero was passed, not that the value was
         // missing.
         this.revision = revision;
         this.label = label;
         this.alias = alias;
         this.notes = notes;
         this.tags = tags;
         this.timestamp = timestamp;
         this.dividendIncome = dividendIncome;
         this.capitalGainsDistribution = capitalGainsDistribution;
         this.externalId = externalId;
         this.symbol2 = symbol2;
         this.principal = principal;
         this.commission = commission;
         this.exchangeFee = exchangeFee;
         this.quantity = quantity;
         this.pricePerShare = pricePerShare;
         this.totalCost = totalCost;
         this.fxRate = fxRate;
         this.averageCost = averageCost;
         this.fees = fees;
         this.priceChange = priceChange;
         this.accruedInterest = accruedInterest;
         this.withholdingTax = withholdingTax;
         this.taxAmount = taxAmount;
         this.costBasis = costBasis;
         this.transferAmount = transferAmount;
         this.marketValue = marketValue;
         this.netAmount = netAmount;
         this.grossProceeds = grossProceeds;
         this.unrealizedGain = unrealizedGain;
         this.costPerShare = costPerShare;
         this.dividendAmount = dividendAmount;
         this.proceeds = proceeds;
         this.realizedGain = realizedGain;
         this.commissionAmount = commissionAmount;
         this.note = note;
         this.settlementAmount = settlementAmount;
         this.totalReturn = totalReturn;
      }

      /**
       * Only alias, notes, revision and label have setters here. The Transaction2 setters, such as
       * setMarketValue, are not shown as overridden in this class.
       */
      @Override
      public void setAlias(String alias) {
         // Overwrites alias with whatever is given, including null; getAlias returns this latest
         // value.
         this.alias = alias;
      }

      @Override
      public Money getMarketValue() {
         // Returns the stored value only; it is not rebuilt from quantity and pricePerShare, so
         // the two can disagree if the constructor was given numbers that do not match.
         return this.marketValue;
      }

      @Override
      public Long getMarketCap() {
         // May return null, since the field is a boxed Long that the constructor takes unchecked.
         return this.marketCap;
      }

      @Override
      public Money getRealizedGain() {
         // Returned as passed in; this class does not derive it from proceeds or costBasis.
         return this.realizedGain;
      }

      @Override
      public Money getCostBasis() {
         return this.costBasis;
      }

      @Override
      public Money getProceeds() {
         return this.proceeds;
      }

      @Override
      public Money getUnrealizedGain() {
         // Like the other gain and return getters, this just returns the constructor value and
         // does no arithmetic.
         return this.unrealizedGain;
      }

      @Override
      public Money getTotalReturn() {
         return this.totalReturn;
      }

      @Override
      public Money getCostPerShare() {
         return this.costPerShare;
      }

      @Override
      public Money getAverageCost() {
         return this.averageCost;
      }

      @Override
      public Money getPriceChange() {
         return this.priceChange;
      }

      @Override
      public String getExternalId() {
         return this.externalId;
      }

      @Override
      public Money getCommission() {
         return this.commission;
      }

      @Override
      public String getExchange() {
         return this.exchange;
      }

      @Override
      public Money getPricePerShare() {
         return this.pricePerShare;
      }

      @Override
      public String getNote() {
         return this.note;
      }

      @Override
      public Money getFees() {
         return this.fees;
      }

      @Override
      public String getSymbol2() {
         return this.symbol2;
      }

      @Override
      public Money getQuantity() {
         return this.quantity;
      }

      @Override
      public String getLabel() {
         return this.label;
      }

      @Override
      public Money getCommissionAmount() {
         return this.commissionAmount;
      }

      @Override
      public String getCode() {
         return this.code;
      }

      @Override
      public Money getDayHigh() {
         return this.dayHigh;
      }

      @Override
      public Long getEarningsDate() {
         return this.earningsDate;
      }

      public String getNotes() {
         return this.notes;
      }

      @Override
      public Money getTaxAmount() {
         return this.taxAmount;
      }

      public void setNotes(String notes) {
         this.notes = notes;
      }

      @Override
      public String getAlias() {
         return this.alias;
      }

      @Override
      public Money getDividendIncome() {
         return this.dividendIncome;
      }

      @Override
      public Money getNetAmount() {
         return this.netAmount;
      }

      @Override
      public String getCurrency() {
         return this.currency;
      }

      @Override
      public String getName() {
         return this.name;
      }

      @Override
      public long getRevision() {
         // Returns the primitive, so a missing value shows up as whatever number was stored, such
         // as 0, never as null.
         return this.revision;
      }

      @Override
      public Money getCapitalGainsDistribution() {
         return this.capitalGainsDistribution;
      }

      @Override
      public void setRevision(long revision) {
         // Takes any value, with no ordering check: setRevision(3) after revision 5 leaves
         // revision at 3.
         this.revision = revision;
      }

      @Override
      public Money getTotalCost() {
         return this.totalCost;
      }

      @Override
      public Money getOpenValue() {
         return this.openValue;
      }

      @Override
      public Money getFiftyTwoWeekLow() {
         return this.fiftyTwoWeekLow;
      }

      @Override
      public String getFullName() {
         return this.fullName;
      }

      @Override
      public void setLabel(String label) {
         // Overwrites label with no validation; a null argument makes getLabel return null.
         this.label = label;
      }

      @Override
      public Money getSettlementAmount() {
         return this.settlementAmount;
      }

      @Override
      public Money getAccruedInterest() {
         return this.accruedInterest;
      }

      @Override
      public Money getFiftyTwoWeekHigh() {
         return this.fiftyTwoWeekHigh;
      }

      @Override
      public Money getPrincipal() {
         return this.principal;
      }

      @Override
      public Money getExchangeFee() {
         return this.exchangeFee;
      }

      @Override
      public Money getVolumeValue() {
         return this.volumeValue;
      }

      /**
       * volumeValue is the only Money field this class can change after construction; all other
       * Money fields keep their constructor values for the life of the object.
       */
      @Override
      public void setVolumeValue(Money volumeValue) {
         this.volumeValue = volumeValue;
      }

      @Override
      public Money getAverageVolume() {
         return this.averageVolume;
      }

      @Override
      public Money getDividendAmount() {
         return this.dividendAmount;
      }

      @Override
      public Money getWithholdingTax() {
         return this.withholdingTax;
      }

      @Override
      public Money getTransferAmount() {
         return this.transferAmount;
      }

      @Override
      public Money getFxRate() {
         // Returns the rate exactly as stored; no other getter in this class converts its amount
         // with it, so each Money value is in whatever terms the constructor received.
         return this.fxRate;
      }
   }
}
