/*
 * Describes one editable financial record and supplies a mutable implementation of it. The
 * interface declares getters and setters for a core set of values, and its default methods expose
 * those same values under other names, so setShares, setValueBase and setRequestedShares all end
 * in setPrice. OrderRecordImpl keeps each value in its own private field and fills every field
 * from one positional constructor. After that only setters change them, except orderId and
 * createdAt, which are final. Near its end a few overrides use an existing field under a second
 * name, so two accessor pairs can share one field.
 */
package app.portfolio4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.di.Money;

import app.portfolio6.AccountingType;
import app.portfolio6.TransactionType;

public interface Transaction extends EditableTransaction {
    /**
     * Returns the stored TransactionType. The getType and setType defaults go through getCurrency
     * and setCurrency, so both names report the same value; an implementation that overrides one
     * pair must keep the other in step.
     */
    TransactionType getCurrency();
    long getTimestamp();
    void setTimestamp(long timestamp);
    /**
     * Also serves as the identifier, because getLotId and getUid both return getName. Renaming a
     * record through setName therefore changes its lot id and uid too: after setName("L1"),
     * getUid() returns "L1".
     */
    String getName();
    /**
     * Also read by getNotes and written by setNotes; OrderRecordImpl keeps this text in
     * description, apart from both note and memo.
     */
    String getDescription();
    /**
     * The one store behind setRequestedShares, setValueBase and setShares, so these overwrite each
     * other. After setShares(a) and then setValueBase(b), getPrice(), getShares() and
     * getRequestedShares() all return b.
     */
    void setPrice(Money price);
    /**
     * Read-only in this interface; OrderRecordImpl holds it in a final field set by the
     * constructor.
     */
    String getOrderId();
    /**
     * Also read-only. It keeps its constructor value while setTimestamp and setUpdatedAt change
     * the other two time fields of OrderRecordImpl.
     */
    long getCreatedAt();
    void setDescription(String description);
    void setName(String name);
    /**
     * One of four separately stored commission values in OrderRecordImpl, next to commission,
     * commissionTotal and totalCommissions; writing one leaves the other three unchanged.
     */
    Money getCommissions();
    /**
     * The setAccountingType and getAccountingType defaults route here, so an AccountingType set
     * under either name is read back under both.
     */
    void setAddress(AccountingType address);
    /**
     * Sets the single fee. OrderRecordImpl keeps a separate fees field behind getFees and setFees,
     * and this code neither sums the two nor keeps them in step.
     */
    void setFee(Money fee);
    String getCode();
    /**
     * One boolean answers isActive, isCommissionApplicable and getSellCommissions, and
     * setSellCommissions writes it, so setSellCommissions(false) makes isActive() return false.
     */
    boolean isActive();
    Money getFee();
    /**
     * setLots delegates here, and getLots and getLotIds read the result, so all three list names
     * reach the same list.
     */
    void setItems(List<String> items);
    Money getPrice();
    /**
     * setCostBasisBase ends here too. cost is stored apart from the costBasis and costPerShare
     * values of OrderRecordImpl, which have their own setters.
     */
    void setCost(Money cost);
    List<String> getItems();
    Money getCost();
    void setCommissions(Money commissions);
    void setCode(String code);
    AccountingType getAddress();
    void setCurrency(TransactionType currency);
    void setActive(boolean active);

    // The same fields under the names that the lot code (app.portfolio.lots) gives them.
    default TransactionType getType() { return getCurrency(); }
    default AccountingType getAccountingType() { return getAddress(); }
    default List<String> getLotIds() { return getItems(); }
    default String getLotId() { return getName(); }
    default Money getRequestedShares() { return getPrice(); }
    default void setRequestedShares(Money shares) { setPrice(shares); }
    /**
     * Unlike getNote, this reads the description, so setNotes and setNote change different values.
     */
    default String getNotes() { return getDescription(); }
    default void setNotes(String notes) { setDescription(notes); }
    default boolean isCommissionApplicable() { return isActive(); }
    // ... and that TransactionHelpers gives them (the editable fields, in the constructor's order).
    default Money getValueBase() { return getPrice(); }
    default void setValueBase(Money shares) { setPrice(shares); }
    default Money getCostBasisBase() { return getCost(); }
    /**
     * Passes its argument to setCost, so only cost changes; the costPerShare field of
     * OrderRecordImpl keeps its value.
     */
    default void setCostBasisBase(Money costPerShare) { setCost(costPerShare); }
    default void setType(TransactionType type) { setCurrency(type); }
    default boolean getSellCommissions() { return isActive(); }
    /**
     * Only calls setActive with the given flag, so isActive and isCommissionApplicable report
     * whatever is passed here.
     */
    default void setSellCommissions(boolean usePercentage) { setActive(usePercentage); }
    default void setAccountingType(AccountingType type) { setAddress(type); }
    default List<String> getLots() { return getItems(); }
    default void setLots(List<String> lots) { setItems(lots); }
    default Money getShares() { return getPrice(); }
    default void setShares(Money shares) { setPrice(shares); }
    default String getUid() { return getName(); }

    /**
     * Plain mutable holder: each value sits in its own private field, and no method computes,
     * validates or locks anything. An instance shared between threads needs outside
     * synchronization, and any consistency between related amounts is up to the caller.
     */
    public static class OrderRecordImpl implements Transaction {

        @NonNull
        private String name;

        @Nullable
        private String code;

        @Nullable
        private Money price;

        @Nullable
        private Money cost;

        /**
         * Read by getCurrency and the getType default, and written by setCurrency and the setType
         * default.
         */
        @NonNull
        private TransactionType currency;

        /**
         * Milliseconds since the epoch (the time column), unlike the Money-typed amounts; zero and
         * negative values are stored as given.
         */
        private long timestamp;

        @Nullable
        private Money commissions;

        /**
         * The single flag behind isActive, isCommissionApplicable and getSellCommissions.
         */
        private boolean active;

        @Nullable
        private Money fee;

        @NonNull
        private String description;

        @Nullable
        private AccountingType address;

        /**
         * Holds the caller's list object itself, not a copy, so later changes the caller makes to
         * that list show up here.
         */
        @NonNull
        private List<String> items;

        /**
         * Final, so it keeps the constructor's value for the object's whole life.
         */
        @NonNull
        private final String orderId;

        /**
         * Final like orderId; unlike timestamp and updatedAt, no setter can move it.
         */
        private final long createdAt;

        /**
         * note and memo are two separate optional strings with separate accessors; setting one
         * leaves the other as it was.
         */
        @Nullable
        private String note;

        /**
         * Also reached as symbol2 through getSymbol2 and setSymbol2, so both names read and write
         * this string.
         */
        @Nullable
        private String reference;

        @Nullable
        private Money principal;

        @Nullable
        private Money commission;

        @Nullable
        private Money exchangeRate;

        @Nullable
        private Money openPrice;

        @Nullable
        private Money exchangeFee;

        /**
         * Written by setWithholdingTax and by setQuantity, and read back by getQuantity.
         */
        @Nullable
        private Money withholdingTax;

        @Nullable
        private Money creditAmount;

        @Nullable
        private Money lastPrice;

        @Nullable
        private Money netTotal;

        @Nullable
        private Money grossTotal;

        @Nullable
        private Money unitPrice;

        @Nullable
        private Money averageBalance;

        @Nullable
        private Money debitAmount;

        @Nullable
        private Money lowPrice;

        /**
         * Also read and written as the price per share through getPricePerShare and
         * setPricePerShare.
         */
        @Nullable
        private Money dividendAmount;

        @Nullable
        private Money totalCost;

        @Nullable
        private Money fxRate;

        @Nullable
        private Money averageCost;

        @Nullable
        private Money fees;

        @Nullable
        private Money priceChange;

        @Nullable
        private Money accruedInterest;

        /**
         * Also serves as the conversion rate: getConversionRate and setConversionRate read and
         * write this field, as do getCommissionTotal and setCommissionTotal.
         */
        @Nullable
        private Money commissionTotal;

        @Nullable
        private Money taxAmount;

        @Nullable
        private Money costBasis;

        @Nullable
        private Money transferAmount;

        @Nullable
        private Money marketValue;

        @Nullable
        private Money dividendTotal;

        @Nullable
        private Money proceeds;

        @Nullable
        private Money realizedGain;

        @Nullable
        private Money totalCommissions;

        @Nullable
        private Money openingBalance;

        @Nullable
        private Money adjustedPrice;

        /**
         * Plain long ordering key with no default. Only the constructor and setSortOrder assign
         * it, so nothing stops two records from having equal keys.
         */
        private long sortOrder;

        /**
         * Other setters do not refresh it: changing any field leaves updatedAt unchanged until
         * setUpdatedAt is called with a new value.
         */
        private long updatedAt;

        @Nullable
        private Money netAmount;

        @Nullable
        private Money adjustedBasis;

        /**
         * Also exposed as getUnrealizedGain and setUnrealizedGain further down, so both names
         * share this value.
         */
        @Nullable
        private Money settlement;

        @Nullable
        private Money costPerShare;

        @Nullable
        private Money marketPrice;

        @Nullable
        private Money cashBalance;

        @Nullable
        private Money runningBalance;

        @Nullable
        private Money highPrice;

        @Nullable
        private Money holdingsValue;

        @Nullable
        private Money basisAdjustment;

        /**
         * getValueLocal returns this same value, so setBookValue changes it too.
         */
        @Nullable
        private Money bookValue;

        @Nullable
        private Money closingBalance;

        /**
         * Also exposed as the external id through getExternalId and setExternalId.
         */
        @Nullable
        private String memo;

        @Nullable
        private Money settlementAmount;

        @Nullable
        private Money totalReturn;

        public OrderRecordImpl(@NonNull String name, @Nullable String code, @Nullable Money price, @Nullable Money cost,
                               @NonNull TransactionType currency, long timestamp, @Nullable Money commissions, boolean active,
                               @Nullable Money fee, @NonNull String description, @Nullable AccountingType address,
                               @NonNull List<String> items, @NonNull String orderId, long createdAt,
                               @Nullable String note, @Nullable String reference, @Nullable Money principal,
                               @Nullable Money commission, @Nullable Money exchangeRate,
                               @Nullable Money openPrice, @Nullable Money exchangeFee,
                               @Nullable Money withholdingTax, @Nullable Money creditAmount,
                               @Nullable Money lastPrice, @Nullable Money netTotal, @Nullable Money grossTotal,
                               @Nullable Money unitPrice, @Nullable Money averageBalance,
                               @Nullable Money debitAmount, @Nullable Money lowPrice,
                               @Nullable Money dividendAmount, @Nullable Money totalCost,
                               @Nullable Money fxRate, @Nullable Money averageCost,
                               @Nullable Money fees, @Nullable Money priceChange,
                               @Nullable Money accruedInterest, @Nullable Money commissionTotal,
                               @Nullable Money taxAmount, @Nullable Money costBasis,
                               @Nullable Money transferAmount, @Nullable Money marketValue,
                               @Nullable Money dividendTotal, @Nullable Money proceeds,
                               @Nullable Money realizedGain, @Nullable Money totalCommissions,
                               @Nullable Money openingBalance, @Nullable Money adjustedPrice,
                               long sortOrder, long updatedAt,
                               @Nullable Money netAmount, @Nullable Money adjustedBasis,
                               @Nullable Money settlement, @Nullable Money costPerShare,
                               @Nullable Money marketPrice, @Nullable Money cashBalance,
                               @Nullable Money runningBalance, @Nullable Money highPrice,
                               @Nullable Money holdingsValue, @Nullable Money basisAdjustment,
                               @Nullable Money bookValue, @Nullable Money closingBalance,
                               @Nullable String memo, @Nullable Money settlementAmount,
                               @Nullable Money totalReturn) {
            this.name = name;
            this.code = code;
            this.price = price;
            this.cost = cost;
            this.currency = currency;
            this.timestamp = timestamp;
            this.commissions = commissions;
            this.active = active;
            this.fee = fee;
            this.description = description;
            this.address = address;
            this.items = items;
            this.orderId = orderId;
            this.createdAt = createdAt;
            this.note = note;
            this.reference = reference;
            this.principal = principal;
            this.commission = commission;
            this.exchangeRate = exchangeRate;
            this.openPrice = openPrice;
            this.exchangeFee = exchangeFee;
            this.withholdingTax = withholdingTax;
            this.creditAmount = creditAmount;
            this.lastPrice = lastPrice;
            this.netTotal = netTotal;
            this.grossTotal = grossTotal;
            this.unitPrice = unitPrice;
            this.averageBalance = averageBalance;
            this.debitAmount = debitAmount;
            this.lowPrice = lowPrice;
            this.dividendAmount = dividendAmount;
            this.totalCost = totalCost;
            this.fxRate = fxRate;
            this.averageCost = averageCost;
            this.fees = fees;
            this.priceChange = priceChange;
            this.accruedInterest = accruedInterest;
            this.commissionTotal = commissionTotal;
            this.taxAmount = taxAmount;
            this.costBasis = costBasis;
            this.transferAmount = transferAmount;
            this.marketValue = marketValue;
            this.dividendTotal = dividendTotal;
            this.proceeds = proceeds;
            this.realizedGain = realizedGain;
            this.totalCommissions = totalCommissions;
            this.openingBalance = openingBalance;
            this.adjustedPrice = adjustedPrice;
            this.sortOrder = sortOrder;
            this.updatedAt = updatedAt;
            this.netAmount = netAmount;
            this.adjustedBasis = adjustedBasis;
            this.settlement = settlement;
            this.costPerShare = costPerShare;
            this.marketPrice = marketPrice;
            this.cashBalance = cashBalance;
            this.runningBalance = runningBalance;
            this.highPrice = highPrice;
            this.holdingsValue = holdingsValue;
            this.basisAdjustment = basisAdjustment;
            this.bookValue = bookValue;
            this.closingBalance = closingBalance;
            this.memo = memo;
            this.settlementAmount = settlementAmount;
            this.totalReturn = totalReturn;
        }

        @Override
        @Nullable
        public Money getMarketValue() {
            return marketValue;
        }

        @Override
        public void setSortOrder(long sortOrder) {
            this.sortOrder = sortOrder;
        }

        @Override
        @NonNull
        public TransactionType getCurrency() {
            return currency;
        }

        @Override
        @Nullable
        public Money getRealizedGain() {
            return realizedGain;
        }

        @Override
        public void setMemo(@Nullable String memo) {
            // Replaces memo, which getExternalId also reads, so the external id changes with it.
            this.memo = memo;
        }

        @Override
        @Nullable
        public Money getCostBasis() {
            return costBasis;
        }

        @Override
        @Nullable
        public Money getProceeds() {
            return proceeds;
        }

        @Override
        public void setCashBalance(@Nullable Money cashBalance) {
            this.cashBalance = cashBalance;
        }

        @Override
        @Nullable
        public Money getCashBalance() {
            // cashBalance, runningBalance, openingBalance and closingBalance are four independent
            // fields; none is computed from another here.
            return cashBalance;
        }

        @Override
        public void setPrincipal(@Nullable Money principal) {
            this.principal = principal;
        }

        @Override
        @Nullable
        public Money getHoldingsValue() {
            return holdingsValue;
        }

        @Override
        @Nullable
        public Money getSettlement() {
            return settlement;
        }

        @Override
        @Nullable
        public Money getTotalReturn() {
            return totalReturn;
        }

        @Override
        @Nullable
        public Money getBookValue() {
            return bookValue;
        }

        @Override
        public void setDividendAmount(Money dividendAmount) {
            this.dividendAmount = dividendAmount;
        }

        @Override
        public void setHoldingsValue(@Nullable Money holdingsValue) {
            this.holdingsValue = holdingsValue;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        @Nullable
        public Money getCostPerShare() {
            // Reads costPerShare, which is not derived from totalCost or any share count;
            // setCostBasisBase does not write it.
            return costPerShare;
        }

        @Override
        @Nullable
        public Money getMarketPrice() {
            return marketPrice;
        }

        @Override
        public void setTotalCommissions(Money totalCommissions) {
            this.totalCommissions = totalCommissions;
        }

        @Override
        public void setProceeds(Money proceeds) {
            this.proceeds = proceeds;
        }

        @Override
        @Nullable
        public Money getAverageCost() {
            return averageCost;
        }

        @Override
        @Nullable
        public Money getOpeningBalance() {
            return openingBalance;
        }

        @Override
        public void setBookValue(@Nullable Money bookValue) {
            this.bookValue = bookValue;
        }

        @Override
        @Nullable
        public Money getClosingBalance() {
            return closingBalance;
        }

        @Override
        @Nullable
        public Money getPriceChange() {
            return priceChange;
        }

        @Override
        @Nullable
        public String getNote() {
            return note;
        }

        @Override
        public void setNetAmount(Money netAmount) {
            this.netAmount = netAmount;
        }

        @Override
        @Nullable
        public Money getDebitAmount() {
            return debitAmount;
        }

        @Override
        public void setMarketPrice(Money marketPrice) {
            this.marketPrice = marketPrice;
        }

        @Override
        public void setOpeningBalance(Money openingBalance) {
            this.openingBalance = openingBalance;
        }

        @Override
        @Nullable
        public Money getCommission() {
            return commission;
        }

        @Override
        @Nullable
        public Money getCreditAmount() {
            return creditAmount;
        }

        @Override
        public void setCommission(@Nullable Money commission) {
            this.commission = commission;
        }

        @Override
        public Money getDividendAmount() {
            return dividendAmount;
        }

        @Override
        @Nullable
        public Money getRunningBalance() {
            return runningBalance;
        }

        @Override
        public void setCostBasis(Money costBasis) {
            this.costBasis = costBasis;
        }

        @Override
        @Nullable
        public String getMemo() {
            return memo;
        }

        @Override
        @Nullable
        public Money getPrincipal() {
            return principal;
        }

        @Override
        @Nullable
        public Money getExchangeFee() {
            return exchangeFee;
        }

        @Override
        public void setBasisAdjustment(Money basisAdjustment) {
            this.basisAdjustment = basisAdjustment;
        }

        /**
         * Reads dividendTotal, which setDividendAmountTotal writes; setDividendAmount changes
         * dividendAmount instead, so the two amounts move independently.
         */
        @Override
        @Nullable
        public Money getDividendTotal() {
            return dividendTotal;
        }

        @Override
        @Nullable
        public Money getBasisAdjustment() {
            return basisAdjustment;
        }

        @Override
        @Nullable
        public Money getCommissionTotal() {
            return commissionTotal;
        }

        @Override
        @Nullable
        public Money getTransferAmount() {
            return transferAmount;
        }

        @Override
        @Nullable
        public Money getFxRate() {
            return fxRate;
        }

        @Override
        public void setTaxAmount(Money taxAmount) {
            this.taxAmount = taxAmount;
        }

        @Override
        public void setRealizedGain(Money realizedGain) {
            this.realizedGain = realizedGain;
        }

        @Override
        public void setFxRate(Money fxRate) {
            this.fxRate = fxRate;
        }

        @Override
        public void setActive(boolean active) {
            // Also reached through setSellCommissions; the new value shows through isActive,
            // isCommissionApplicable and getSellCommissions.
            this.active = active;
        }

        @Override
        @Nullable
        public Money getAverageBalance() {
            return averageBalance;
        }

        @Override
        public long getUpdatedAt() {
            return updatedAt;
        }

        @Override
        public void setAverageBalance(@Nullable Money averageBalance) {
            this.averageBalance = averageBalance;
        }

        @Override
        @Nullable
        public Money getExchangeRate() {
            return exchangeRate;
        }

        @Override
        public void setExchangeRate(@Nullable Money exchangeRate) {
            this.exchangeRate = exchangeRate;
        }

        @Override
        public void setGrossTotal(@Nullable Money grossTotal) {
            this.grossTotal = grossTotal;
        }

        @Override
        @Nullable
        public Money getGrossTotal() {
            return grossTotal;
        }

        @Override
        public void setNetTotal(@Nullable Money netTotal) {
            this.netTotal = netTotal;
        }

        @Override
        @Nullable
        public Money getNetTotal() {
            return netTotal;
        }

        @Override
        public void setUpdatedAt(long updatedAt) {
            this.updatedAt = updatedAt;
        }

        @Override
        public void setLowPrice(@Nullable Money lowPrice) {
            this.lowPrice = lowPrice;
        }

        @Override
        public long getSortOrder() {
            return sortOrder;
        }

        @Override
        @Nullable
        public Money getLastPrice() {
            return lastPrice;
        }

        @Override
        public void setOpenPrice(@Nullable Money openPrice) {
            this.openPrice = openPrice;
        }

        @Override
        @Nullable
        public Money getHighPrice() {
            return highPrice;
        }

        @Override
        @Nullable
        public Money getLowPrice() {
            return lowPrice;
        }

        @Override
        public void setClosePrice(@Nullable Money closePrice) {
            closingBalance = closePrice;
        }

        @Override
        @Nullable
        public Money getOpenPrice() {
            return openPrice;
        }

        @Override
        public void setAdjustedPrice(@Nullable Money adjustedPrice) {
            this.adjustedPrice = adjustedPrice;
        }

        @Override
        @Nullable
        public Money getAdjustedPrice() {
            return adjustedPrice;
        }

        @Override
        @Nullable
        public Money getUnitPrice() {
            return unitPrice;
        }

        @Override
        public void setUnitPrice(@Nullable Money unitPrice) {
            this.unitPrice = unitPrice;
        }

        @Override
        public void setTimestamp(long timestamp) {
            // Changes only timestamp; createdAt stays fixed and updatedAt stays as it was.
            this.timestamp = timestamp;
        }

        @Override
        @Nullable
        public String getReference() {
            return reference;
        }

        @Override
        public void setReference(@Nullable String reference) {
            // Also changes what getSymbol2 returns, because that getter reads the same reference
            // field.
            this.reference = reference;
        }

        @Override
        @Nullable
        public Money getFee() {
            return fee;
        }

        @Override
        public void setFee(@Nullable Money fee) {
            // Replaces fee only; the separate fees field behind getFees keeps its value.
            this.fee = fee;
        }

        @Override
        @Nullable
        public Money getFees() {
            return fees;
        }

        @Override
        @NonNull
        public String getDescription() {
            return description;
        }

        @Override
        public void setDescription(@NonNull String description) {
            // Also reached through setNotes; note and memo are left as they were.
            this.description = description;
        }

        @Override
        public long getCreatedAt() {
            return createdAt;
        }

        @Override
        public void setPrice(@Nullable Money price) {
            this.price = price;
        }

        @Override
        @Nullable
        public Money getAccruedInterest() {
            return accruedInterest;
        }

        @Override
        public void setItems(@NonNull List<String> items) {
            // Keeps the given list object; getItems, getLots and getLotIds then return that very
            // list.
            this.items = items;
        }

        @Override
        public Money getNetAmount() {
            // Reads netAmount, which is stored apart from netTotal; neither is derived from
            // grossTotal or the fee fields.
            return netAmount;
        }

        @Override
        public void setNote(String note) {
            // Writes note only; memo and description are untouched.
            this.note = note;
        }

        @Override
        public void setExchangeFee(Money exchangeFee) {
            this.exchangeFee = exchangeFee;
        }

        @Override
        public void setDividendAmountTotal(Money dividendAmount) {
            dividendTotal = dividendAmount;
        }

        @Override
        public void setWithholdingTax(Money withholdingTax) {
            this.withholdingTax = withholdingTax;
        }

        @Override
        public Money getWithholdingTax() {
            return commissionTotal;
        }

        /**
         * Reads settlementAmount, a field separate from the settlement value that getSettlement
         * and getUnrealizedGain read.
         */
        @Override
        public Money getSettlementAmount() {
            return settlementAmount;
        }

        @Override
        public Money getTotalCost() {
            // Reads totalCost, which is stored apart from cost and costBasis and is not derived
            // from them.
            return totalCost;
        }

        @Override
        public void setSettlementAmount(@Nullable Money settlementAmount) {
            this.settlementAmount = settlementAmount;
        }

        @Override
        public void setTotalCost(@NonNull Money totalCost) {
            this.totalCost = totalCost;
        }

        @Override
        @Nullable
        public Money getTaxAmount() {
            // taxAmount is independent of withholdingTax, and each has its own setter.
            return taxAmount;
        }

        @Override
        @NonNull
        public String getName() {
            return name;
        }

        @Override
        public void setName(@NonNull String name) {
            // getLotId and getUid read this same field, so this also renames the lot id and uid.
            this.name = name;
        }

        @Override
        public void setCode(@Nullable String code) {
            this.code = code;
        }

        @Override
        @Nullable
        public String getCode() {
            return code;
        }

        @Override
        public void setCommissions(Money amount) {
            // Writes the plural commissions field; commission, commissionTotal and
            // totalCommissions keep their values.
            commissions = amount;
        }

        @Override
        @Nullable
        public Money getCost() {
            return cost;
        }

        @Override
        public void setCost(@Nullable Money cost) {
            // Also reached through setCostBasisBase; costBasis and costPerShare keep their values.
            this.cost = cost;
        }

        @Override
        public boolean isActive() {
            return active;
        }

        @Override
        public void setCurrency(@NonNull TransactionType currency) {
            // Also reached through the setType default; getType and getCurrency then both return
            // the value passed.
            this.currency = currency;
        }

        @Override
        @Nullable
        public Money getPrice() {
            return price;
        }

        @Override
        @Nullable
        public AccountingType getAddress() {
            return address;
        }

        @Override
        public void setAddress(@Nullable AccountingType address) {
            // Also reached through setAccountingType, and getAccountingType reads the value set
            // here.
            this.address = address;
        }

        @Override
        @Nullable
        public Money getCommissions() {
            return commissions;
        }

        @Override
        @NonNull
        public List<String> getItems() {
            // Returns the stored list itself, not a copy, so a caller that changes it changes this
            // record.
            return items;
        }

        @Override
        @NonNull
        public String getOrderId() {
            return orderId;
        }

        @Override
        @Nullable
        public Money getTotalCommissions() {
            // Reads totalCommissions as set by setTotalCommissions; nothing here sums the other
            // commission fields into it.
            return totalCommissions;
        }

        @Override
        @Nullable
        public Money getAdjustedBasis() {
            // adjustedBasis and basisAdjustment are separate fields with separate accessors, and
            // neither is computed from costBasis.
            return adjustedBasis;
        }

        @Override
        public void setCreditAmount(@Nullable Money creditAmount) {
            this.creditAmount = creditAmount;
        }

        @Override
        public void setDebitAmount(@Nullable Money debitAmount) {
            this.debitAmount = debitAmount;
        }

        @Override
        public void setCommissionTotal(@Nullable Money commissionTotal) {
            // Also changes getConversionRate, which reads commissionTotal as well.
            this.commissionTotal = commissionTotal;
        }

        @Override
        public void setMarketValue(@Nullable Money marketValue) {
            this.marketValue = marketValue;
        }

        @Override
        public void setLastPrice(@Nullable Money lastPrice) {
            this.lastPrice = lastPrice;
        }

        @Override
        public void setCostPerShare(@Nullable Money costPerShare) {
            this.costPerShare = costPerShare;
        }

        @Override
        public void setFees(@Nullable Money fees) {
            this.fees = fees;
        }

        @Override
        public void setPriceChange(@Nullable Money priceChange) {
            this.priceChange = priceChange;
        }

        @Override
        public void setRunningBalance(@Nullable Money runningBalance) {
            this.runningBalance = runningBalance;
        }

        @Override
        public void setHighPrice(@Nullable Money highPrice) {
            this.highPrice = highPrice;
        }

        @Override
        public void setTotalReturn(@Nullable Money totalReturn) {
            this.totalReturn = totalReturn;
        }

        @Override
        public void setAccruedInterest(@Nullable Money accruedInterest) {
            this.accruedInterest = accruedInterest;
        }

        @Override
        public void setAverageCost(@Nullable Money averageCost) {
            this.averageCost = averageCost;
        }

        @Override
        public void setSettlement(@Nullable Money settlement) {
            // Also changes getUnrealizedGain, which reads settlement as well.
            this.settlement = settlement;
        }

        @Override
        public void setTransferAmount(@Nullable Money transferAmount) {
            this.transferAmount = transferAmount;
        }

        @Override
        public void setAdjustedBasis(@Nullable Money adjustedBasis) {
            this.adjustedBasis = adjustedBasis;
        }

        // The interface's names for fields that the accessors above hold under other names.
        @Override
        public void setExternalId(String externalId) {
            // Writes memo, so getMemo and getExternalId always return the same string.
            this.memo = externalId;
        }

        @Override
        public Money getUnrealizedGain() {
            return settlement;
        }

        @Override
        public String getExternalId() {
            return memo;
        }

        @Override
        public void setUnrealizedGain(Money value) {
            this.settlement = value;
        }

        @Override
        public void setGrossAmount(Money value) {
            this.exchangeRate = value;
        }

        @Override
        public Money getPricePerShare() {
            // Returns dividendAmount, which setDividendAmount and setPricePerShare both write.
            return dividendAmount;
        }

        @Override
        public void setPricePerShare(Money value) {
            this.dividendAmount = value;
        }

        @Override
        public String getSymbol2() {
            // Returns reference, so it always equals getReference().
            return reference;
        }

        @Override
        public Money getQuantity() {
            // Returns withholdingTax, which setQuantity and setWithholdingTax both write.
            return withholdingTax;
        }

        @Override
        public Money getCommissionAmount() {
            return grossTotal;
        }

        @Override
        public void setQuantity(Money value) {
            this.withholdingTax = value;
        }

        @Override
        public void setCommissionAmount(Money value) {
            this.totalCommissions = value;
        }

        @Override
        public void setSymbol2(String symbol2) {
            this.reference = symbol2;
        }

        @Override
        public Money getValueLocal() {
            // Returns bookValue, the same value that getBookValue returns.
            return bookValue;
        }

        @Override
        public Money getCostBasisLocal() {
            return closingBalance;
        }

        @Override
        public void setClosingBalance(Money value) {
            this.highPrice = value;
        }

        @Override
        public Money getConversionRate() {
            // Reads commissionTotal, the field behind getCommissionTotal, so setConversionRate and
            // setCommissionTotal overwrite each other.
            return commissionTotal;
        }

        @Override
        public void setConversionRate(Money value) {
            this.commissionTotal = value;
        }

        @Override
        public Money getClosePrice() {
            return lowPrice;
        }

        @Override
        public void setSellCommissionsLocal(Money value) {
            this.lastPrice = value;
        }

        @Override
        public void setDividendsLocal(Money value) {
            this.totalReturn = value;
        }
    }
}
