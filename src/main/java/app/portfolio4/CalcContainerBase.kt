/*
 * Declares every calc figure of a holding or portfolio as an abstract property and implements the
 * EditableTransaction accessors over those same properties, so that each getter reads one property
 * and each setter writes one. Subclasses supply the storage, and this class only routes values
 * between accessors and properties. A getter and setter of the same name often touch different
 * properties. A value written through setX is read back by whichever getter reads the property
 * that setX writes, which is not necessarily getX, and several setters can share one property, so
 * the last write wins.
 */
package app.portfolio4

import app.di.Money

/**
 * The calc fields of a holding or portfolio under their column names (calcValue, calcCostBasis, ...)
 * and the accessors that EditableTransaction's callers use for them, each tied to its field by the
 * order in which Transaction.OrderRecordImpl takes them; the getters that OverviewRowWriter writes read
 * the column it writes them into, and the aggregators' setters write the field that the getter of
 * their running sum or ratio reads.
 */
abstract class CalcContainerBase : EditableTransaction {
    /**
     * setNote writes calcCurrency and getExternalId reads it, while the symbol and reference
     * accessors share calcCurrencyLocal.
     */
    abstract var calcCurrency: String?
    abstract var calcCurrencyLocal: String?
    abstract var calcValue: Money
    abstract var calcValueLocal: Money
    abstract var calcSoldValue: Money
    abstract var calcSoldValueLocal: Money
    abstract var calcCostBasis: Money
    abstract var calcCostBasisLocal: Money
    abstract var calcSoldCostBasis: Money
    abstract var calcSoldCostBasisLocal: Money
    abstract var calcCommissions: Money
    abstract var calcCommissionsLocal: Money
    abstract var calcSellCommissions: Money
    abstract var calcSellCommissionsLocal: Money
    abstract var calcCostBasisWithoutCommissions: Money
    abstract var calcCostBasisWithoutCommissionsLocal: Money
    abstract var calcDailyChange: Money
    abstract var calcDailyChangeLocal: Money
    abstract var calcDailyChangePercent: Money
    abstract var calcDailyChangePercentLocal: Money
    abstract var calcTotalChange: Money
    abstract var calcTotalChangeLocal: Money
    abstract var calcTotalChangePercent: Money
    abstract var calcTotalChangePercentLocal: Money
    abstract var calcRealizedReturn: Money
    abstract var calcRealizedReturnLocal: Money
    abstract var calcRealizedReturnPercent: Money
    abstract var calcRealizedReturnPercentLocal: Money
    abstract var calcOverallReturn: Money
    abstract var calcOverallReturnLocal: Money
    abstract var calcOverallReturnPercent: Money
    abstract var calcOverallReturnPercentLocal: Money
    abstract var calcDividends: Money
    abstract var calcDividendsLocal: Money
    /**
     * Both counts are Long and each round-trips through one accessor pair: sort order goes through
     * calcNumCurrencies and updated-at goes through calcNumTransactions.
     */
    abstract var calcNumCurrencies: Long
    abstract var calcNumTransactions: Long
    abstract var calcSharesOwned: Money
    abstract var calcSharesBought: Money
    abstract var calcCostPerShare: Money
    abstract var calcCostPerShareLocal: Money
    abstract var calcTempValue: Money
    abstract var calcTempValueLocal: Money
    abstract var calcTempCostBasis: Money
    abstract var calcTempCostBasisLocal: Money
    abstract var calcTempAdjustedCostBasis: Money
    abstract var calcTempAdjustedCostBasisLocal: Money
    /**
     * The only nullable Money figures. getCostBasisLocal and getBookValue both return
     * calcAdjustedSharesOwned, and getClosingBalance returns calcAdjustedCostPerShare; no accessor
     * in this class writes either of them.
     */
    abstract var calcAdjustedSharesOwned: Money?
    abstract var calcAdjustedCostPerShare: Money?
    abstract var calcInvalidMessage: String?
    abstract var calcRealizedYtdReturn: Money
    abstract var calcRealizedYtdReturnLocal: Money

    /**
     * getMarketValue reads calcRealizedReturnPercentLocal, which setPricePerShare writes, so
     * setMarketValue(x) is not seen here but through getPrincipal, which reads calcValue.
     */
    override fun getMarketValue(): Money = calcRealizedReturnPercentLocal
    override fun getRealizedGain(): Money = calcOverallReturnPercent
    /**
     * setExternalId and setMemo both write calcInvalidMessage, which getNote and getMemo return,
     * whereas getExternalId reads calcCurrency.
     */
    override fun setExternalId(value: String?) { calcInvalidMessage = value }
    override fun getCostBasis(): Money = calcRealizedReturnLocal
    override fun getProceeds(): Money = calcOverallReturnLocal
    override fun setMarketValue(value: Money) { calcValue = value }
    override fun getUnrealizedGain(): Money = calcCostPerShare
    override fun getTotalReturn(): Money = calcRealizedYtdReturnLocal
    override fun setRealizedGain(value: Money) { calcDailyChange = value }
    override fun getCostPerShare(): Money = calcCostPerShareLocal
    /**
     * setCostBasis, setCommissionAmount and setTotalCommissions all write
     * calcOverallReturnPercentLocal, and getTotalCommissions returns whichever of them ran last.
     */
    override fun setCostBasis(value: Money) { calcOverallReturnPercentLocal = value }
    /**
     * setProceeds and getProceeds share calcOverallReturnLocal, so this pair round-trips.
     */
    override fun setProceeds(value: Money) { calcOverallReturnLocal = value }
    override fun setCommissions(value: Money) { calcTotalChangeLocal = value }
    override fun getAverageCost(): Money = calcDailyChangePercentLocal
    override fun getPriceChange(): Money = calcTotalChangeLocal
    override fun getExternalId(): String? = calcCurrency
    override fun setUnrealizedGain(value: Money) { calcSharesOwned = value }
    override fun getCommission(): Money = calcValueLocal
    /**
     * calcSoldValue is written by setGrossAmount, setOpeningBalance and setExchangeRate and read
     * by getValueLocal and getExchangeRate. For example, setExchangeRate(1.2) followed by
     * setOpeningBalance(500) makes getExchangeRate return 500.
     */
    override fun setGrossAmount(value: Money) { calcSoldValue = value }
    override fun getPricePerShare(): Money = calcDailyChange
    override fun setCostPerShare(value: Money) { calcRealizedReturnLocal = value }
    override fun getNote(): String? = calcInvalidMessage
    override fun setAverageCost(value: Money) { calcOverallReturn = value }
    override fun getFees(): Money = calcTotalChange
    override fun setPriceChange(value: Money) { calcOverallReturnPercent = value }
    /**
     * calcTotalChangePercentLocal is written by setCommission and setConversionRate and read by
     * getWithholdingTax, getConversionRate and getCommissionTotal, so setCommission(2) makes
     * getConversionRate return 2.
     */
    override fun setCommission(value: Money) { calcTotalChangePercentLocal = value }
    override fun setPricePerShare(value: Money) { calcRealizedReturnPercentLocal = value }
    override fun getSymbol2(): String? = calcCurrencyLocal
    override fun getQuantity(): Money = calcCostBasisLocal
    override fun getCommissionAmount(): Money = calcCommissionsLocal
    override fun setFees(value: Money) { calcCostPerShareLocal = value }
    override fun setQuantity(value: Money) { calcTotalChange = value }
    override fun getTaxAmount(): Money = calcRealizedReturn
    override fun setCommissionAmount(value: Money) { calcOverallReturnPercentLocal = value }
    override fun setSymbol2(value: String?) { calcCurrencyLocal = value }
    override fun getNetAmount(): Money = calcSharesOwned
    /**
     * setTaxAmount writes calcCostBasis, which getExchangeFee reads, while getTaxAmount reads
     * calcRealizedReturn, which setFxRate writes.
     */
    override fun setTaxAmount(value: Money) { calcCostBasis = value }
    override fun setNetAmount(value: Money) { calcRealizedYtdReturnLocal = value }
    override fun getTotalCost(): Money = calcDailyChangeLocal
    override fun setTotalCost(value: Money) { calcDailyChangePercent = value }
    override fun setSettlementAmount(value: Money) { calcTotalChangePercent = value }
    override fun setAccruedInterest(value: Money) { calcDailyChangePercentLocal = value }
    override fun getSettlementAmount(): Money = calcRealizedYtdReturn
    override fun getAccruedInterest(): Money = calcTotalChangePercent
    override fun setNote(value: String?) { calcCurrency = value }
    override fun setPrincipal(value: Money) { calcCostBasisLocal = value }
    override fun setExchangeFee(value: Money) { calcCostPerShare = value }
    override fun setDividendAmount(value: Money) { calcRealizedReturnPercent = value }
    override fun setWithholdingTax(value: Money) { calcDailyChangeLocal = value }
    override fun setTransferAmount(value: Money) { calcRealizedYtdReturn = value }
    override fun getPrincipal(): Money = calcValue
    override fun getExchangeFee(): Money = calcCostBasis
    override fun getDividendAmount(): Money = calcOverallReturn
    override fun getWithholdingTax(): Money = calcTotalChangePercentLocal
    override fun getTransferAmount(): Money = calcRealizedReturnPercent
    override fun getFxRate(): Money = calcDailyChangePercent
    override fun setFxRate(value: Money) { calcRealizedReturn = value }
    override fun setSortOrder(value: Long) { calcNumCurrencies = value }
    override fun setCashBalance(value: Money) { calcSoldCostBasis = value }
    override fun getCashBalance(): Money = calcTempValueLocal
    override fun getHoldingsValue(): Money = calcTempAdjustedCostBasis
    override fun getValueLocal(): Money = calcSoldValue
    override fun setHoldingsValue(value: Money) { calcCommissions = value }
    override fun getMarketPrice(): Money = calcTempValue
    override fun getOpeningBalance(): Money = calcDividends
    /**
     * A null book value is stored as Money.ZERO in calcSellCommissions, which getUnitPrice reads;
     * getBookValue reads calcAdjustedSharesOwned instead, so this value never comes back through
     * getBookValue.
     */
    override fun setBookValue(value: Money?) { calcSellCommissions = value ?: Money.ZERO }
    override fun getCostBasisLocal(): Money? = calcAdjustedSharesOwned
    override fun getDebitAmount(): Money = calcCostBasisWithoutCommissions
    override fun setMarketPrice(value: Money) { calcTempValueLocal = value }
    override fun setOpeningBalance(value: Money) { calcSoldValue = value }
    override fun getCreditAmount(): Money = calcSoldCostBasis
    override fun getRunningBalance(): Money = calcTempCostBasis
    override fun setClosingBalance(value: Money) { calcTempCostBasisLocal = value }
    override fun setDebitAmount(value: Money) { calcCostBasisWithoutCommissions = value }
    override fun setCreditAmount(value: Money) { calcCommissionsLocal = value }
    override fun setRunningBalance(value: Money) { calcDividends = value }
    override fun getConversionRate(): Money = calcTotalChangePercentLocal
    override fun setConversionRate(value: Money) { calcTotalChangePercentLocal = value }
    override fun setGrossTotal(value: Money) { calcTempAdjustedCostBasis = value }
    override fun getTotalCommissions(): Money = calcOverallReturnPercentLocal
    override fun setNetTotal(value: Money) { calcTempValue = value }
    override fun getNetTotal(): Money = calcCommissions
    override fun setUpdatedAt(value: Long) { calcNumTransactions = value }
    override fun setLowPrice(value: Money) { calcCostBasisWithoutCommissionsLocal = value }
    override fun getSortOrder(): Long = calcNumCurrencies
    override fun getLastPrice(): Money = calcSoldCostBasisLocal
    override fun setOpenPrice(value: Money) { calcTempCostBasis = value }
    override fun getHighPrice(): Money = calcTempCostBasisLocal
    override fun getLowPrice(): Money = calcSharesBought
    /**
     * A null argument throws NullPointerException before anything is written, unlike setBookValue.
     * calcTempCostBasisLocal is also written by setHighPrice and setClosingBalance, and
     * getHighPrice reads it.
     */
    override fun setClosePrice(value: Money?) { calcTempCostBasisLocal = value!! }
    override fun getOpenPrice(): Money = calcSoldValueLocal
    /**
     * Declared nullable, but it reads the non-null calcCostBasisWithoutCommissionsLocal, which
     * setLowPrice writes, so this implementation never returns null.
     */
    override fun getClosePrice(): Money? = calcCostBasisWithoutCommissionsLocal
    override fun setAdjustedPrice(value: Money) { calcTempAdjustedCostBasisLocal = value }
    override fun getAdjustedPrice(): Money = calcDividendsLocal
    override fun getUnitPrice(): Money = calcSellCommissions
    override fun setUnitPrice(value: Money) { calcSoldValueLocal = value }
    /**
     * setBasisAdjustment and setAdjustedBasis both write calcSharesBought, which getAdjustedBasis
     * and getLowPrice read; getBasisAdjustment reads calcTempAdjustedCostBasisLocal, which
     * setAdjustedPrice writes.
     */
    override fun setBasisAdjustment(value: Money) { calcSharesBought = value }
    override fun getBasisAdjustment(): Money = calcTempAdjustedCostBasisLocal
    override fun getAverageBalance(): Money = calcSellCommissionsLocal
    override fun getUpdatedAt(): Long = calcNumTransactions
    override fun setAverageBalance(value: Money) { calcSoldCostBasisLocal = value }
    /**
     * These two setters write the property of their own name, which is read back through
     * getAverageBalance and getAdjustedPrice respectively.
     */
    override fun setSellCommissionsLocal(value: Money) { calcSellCommissionsLocal = value }
    override fun setDividendsLocal(value: Money) { calcDividendsLocal = value }
    override fun setMemo(value: String?) { calcInvalidMessage = value }
    override fun getSettlement(): Money = calcCostPerShare
    override fun getBookValue(): Money? = calcAdjustedSharesOwned
    override fun setTotalCommissions(value: Money) { calcOverallReturnPercentLocal = value }
    override fun getClosingBalance(): Money? = calcAdjustedCostPerShare
    override fun getMemo(): String? = calcInvalidMessage
    override fun getDividendTotal(): Money = calcOverallReturn
    override fun getCommissionTotal(): Money = calcTotalChangePercentLocal
    override fun getExchangeRate(): Money = calcSoldValue
    override fun setExchangeRate(value: Money) { calcSoldValue = value }
    override fun getGrossTotal(): Money = calcCommissionsLocal
    override fun getReference(): String? = calcCurrencyLocal
    override fun setReference(value: String?) { calcCurrencyLocal = value }
    /**
     * setDividendAmountTotal and setAverageCost both write calcOverallReturn, which
     * getDividendAmount and getDividendTotal return.
     */
    override fun setDividendAmountTotal(value: Money) { calcOverallReturn = value }
    override fun getAdjustedBasis(): Money = calcSharesBought
    override fun setCommissionTotal(value: Money) { calcValueLocal = value }
    /**
     * setLastPrice and setAverageBalance both write calcSoldCostBasisLocal, and getLastPrice reads
     * it.
     */
    override fun setLastPrice(value: Money) { calcSoldCostBasisLocal = value }
    override fun setHighPrice(value: Money) { calcTempCostBasisLocal = value }
    /**
     * setTotalReturn and setNetAmount both write calcRealizedYtdReturnLocal, which getTotalReturn
     * reads.
     */
    override fun setTotalReturn(value: Money) { calcRealizedYtdReturnLocal = value }
    /**
     * setSettlement and setExchangeFee both write calcCostPerShare, which getSettlement and
     * getUnrealizedGain return.
     */
    override fun setSettlement(value: Money) { calcCostPerShare = value }
    override fun setAdjustedBasis(value: Money) { calcSharesBought = value }
}
