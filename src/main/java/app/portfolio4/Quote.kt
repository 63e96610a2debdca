/*
 * Holds one portfolio quote as a single mutable record: nullable market data, the portfolio entry
 * that places it in a portfolio, and non-null cached holding calculations that the mappers fill
 * with zero when a query does not select them. QuoteBase is the one implementation shown. It
 * stores every field as a constructor property and answers the QuoteFields accessors from those
 * same properties, so a write through QuoteFields changes the entry field it maps to. The alias
 * properties declared in the interface own no storage: each default getter and setter forwards to
 * a primary field, and several aliases can share one field. Code that reads or writes through any
 * of these names therefore sees one value per field.
 */
package app.portfolio4

import app.di.Money

/**
 * A quote of a portfolio: its market data, its portfolio entry and the cached calculations of its
 * holding, in the column order of the quote-with-calculations queries that the mappers read.
 * QuoteFields reads the entry: code is the quote uid, fullName the portfolio uid (the fallback
 * name), label the symbol shown instead of the symbol, alias the notes, description the name
 * (set: the uid, which the edit screen's symbol search hands its quote's id through),
 * revision the sort order and sequence the server update time.
 */
interface Quote : QuoteFields {
    /**
     * Every market data field is nullable: QuoteRowMapper passes null for newSymbol and for each
     * field its list query does not select, from openPrice through sharesShortPrevMonth.
     */
    var newSymbol: String?
    var name: String?
    var exchange: String?
    var currency: String?
    var price: Money?
    var priceTimeMs: Long?
    var dailyChange: Money?
    var dailyChangePercent: Money?
    var extendedPrice: Money?
    var extendedPriceTimeMs: Long?
    var extendedChange: Money?
    var extendedChangePercent: Money?
    var openPrice: Money?
    var previousClosePrice: Money?
    var bid: Money?
    var bidSize: Money?
    var ask: Money?
    var askSize: Money?
    var dailyVolume: Money?
    var dailyLow: Money?
    var dailyHigh: Money?
    var yearlyHigh: Money?
    var yearlyLow: Money?
    var marketCap: Money?
    var volumeAverageThreeMonths: Money?
    var beta: Money?
    var estimateOneYear: Money?
    var dividend: Money?
    var dividendYield: Money?
    var priceEarningsRatio: Money?
    var forwardPriceEarningsRatio: Money?
    var earningsPerShare: Money?
    var forwardEarningsPerShare: Money?
    var priceEarningsGrowthRatio: Money?
    var bookValue: Money?
    var priceBook: Money?
    var priceSales: Money?
    var outstandingShares: Money?
    var dividendDateMs: Long?
    var exDividendDateMs: Long?
    var shortPercentFloat: Money?
    var shortRatio: Money?
    var sharesShort: Money?
    var sharesShortPrevMonth: Money?
    var uid: String
    /**
     * Read through QuoteFields as fullName and overwritten by setFallbackName, so setting a
     * fallback name replaces this uid; deleteQuotes collects this value to choose the portfolios
     * it recalculates.
     */
    var portfolioUid: String
    /**
     * Exposed through QuoteFields as revision, which setRevision writes back here.
     */
    var sortOrder: Long
    /**
     * label, displaySymbol and symbolDisplay all read and write this one field, so changing any of
     * them changes the others.
     */
    var symbolDisplayOverride: String?
    var notes: String?
    var serverUserId: String?
    var serverLastUpdatedMs: Long
    /**
     * The two calc currencies are nullable while the calc amounts are not; QuoteRowMapper leaves
     * both currencies null and every amount at zero.
     */
    var calcCurrency: String?
    var calcCurrencyLocal: String?
    var calcValue: Money
    var calcValueLocal: Money
    var calcSoldValue: Money
    var calcSoldValueLocal: Money
    var calcCostBasis: Money
    var calcCostBasisLocal: Money
    var calcSoldCostBasis: Money
    var calcSoldCostBasisLocal: Money
    var calcCommissions: Money
    var calcCommissionsLocal: Money
    var calcSellCommissions: Money
    var calcSellCommissionsLocal: Money
    var calcCostBasisWithoutCommissions: Money
    var calcCostBasisWithoutCommissionsLocal: Money
    var calcDailyChange: Money
    var calcDailyChangeLocal: Money
    var calcDailyChangePercent: Money
    var calcDailyChangePercentLocal: Money
    var calcTotalChange: Money
    var calcTotalChangeLocal: Money
    var calcTotalChangePercent: Money
    var calcTotalChangePercentLocal: Money
    var calcRealizedReturn: Money
    var calcRealizedReturnLocal: Money
    var calcRealizedReturnPercent: Money
    var calcRealizedReturnPercentLocal: Money
    var calcOverallReturn: Money
    var calcOverallReturnLocal: Money
    var calcOverallReturnPercent: Money
    var calcOverallReturnPercentLocal: Money
    var calcDividends: Money
    var calcDividendsLocal: Money
    /**
     * QuoteRowMapper sets this to 0 and fills calcNumTransactions from column 19, the transaction
     * count that transactionCount reads.
     */
    var calcNumCurrencies: Long
    var calcNumTransactions: Long
    /**
     * Read through the shares alias; QuoteRowMapper leaves it at zero, so a quotes-list row
     * reports zero shares.
     */
    var calcSharesOwned: Money
    var calcSharesBought: Money
    var calcCostPerShare: Money
    var calcCostPerShareLocal: Money
    /**
     * toCalcContainer carries the calcTemp figures like the stored calc fields, but it does not
     * carry the two lot fields below.
     */
    var calcTempValue: Money
    var calcTempValueLocal: Money
    var calcTempCostBasis: Money
    var calcTempCostBasisLocal: Money
    var calcTempAdjustedCostBasis: Money
    var calcTempAdjustedCostBasisLocal: Money
    /**
     * Typed Any?; QuoteRowMapper passes null for both lot fields, and toCalcContainer copies
     * neither of them.
     */
    var calcTempLots: Any?
    var calcTempLotsLocal: Any?
    var calcInvalidMessage: String?
    var calcRealizedYtdReturn: Money
    /**
     * The last calc column; toCalcContainer also ends with this pair, placed after
     * calcInvalidMessage.
     */
    var calcRealizedYtdReturnLocal: Money
    /**
     * Defaults to false in QuoteBase, and QuoteRowMapper does not pass it, so quotes built by that
     * mapper start with it false.
     */
    var statsLoaded: Boolean

    // The same fields under the names that other callers give them.
    val id: String get() = uid
    /**
     * id and ticker have no setter, so changes go through uid or through QuoteFields.setSymbol.
     */
    val ticker: String get() = symbol
    /**
     * Each alias from here on forwards to a primary field: setting portfolioId = "p2" writes
     * portfolioUid, and fullName then returns "p2" as well.
     */
    var portfolioId: String get() = portfolioUid; set(value) { portfolioUid = value }
    var displaySymbol: String? get() = symbolDisplayOverride; set(value) { symbolDisplayOverride = value }
    var symbolDisplay: String? get() = symbolDisplayOverride; set(value) { symbolDisplayOverride = value }
    /**
     * last, lastPrice and lastTradedPrice are three names for price, so a write through any of
     * them replaces the price that LatestPricesMapper reads.
     */
    var last: Money? get() = price; set(value) { price = value }
    var lastPrice: Money? get() = price; set(value) { price = value }
    var lastTradedPrice: Money? get() = price; set(value) { price = value }
    /**
     * lastUpdated and quoteTime both forward to priceTimeMs, which LatestPricesMapper compares
     * against extendedPriceTimeMs.
     */
    var lastUpdated: Long? get() = priceTimeMs; set(value) { priceTimeMs = value }
    var quoteTime: Long? get() = priceTimeMs; set(value) { priceTimeMs = value }
    var mark: Money? get() = previousClosePrice; set(value) { previousClosePrice = value }
    var previousClose: Money? get() = previousClosePrice; set(value) { previousClosePrice = value }
    /**
     * change and changePercent forward to the regular session figures, not to the extended ones.
     */
    var change: Money? get() = dailyChange; set(value) { dailyChange = value }
    var changePercent: Money? get() = dailyChangePercent; set(value) { dailyChangePercent = value }
    var extendedBid: Money? get() = extendedPrice; set(value) { extendedPrice = value }
    var extendedTime: Long? get() = extendedPriceTimeMs; set(value) { extendedPriceTimeMs = value }
    var bidPrice: Money? get() = bid; set(value) { bid = value }
    var askPrice: Money? get() = ask; set(value) { ask = value }
    var dayHigh: Money? get() = dailyHigh; set(value) { dailyHigh = value }
    var volume: Money? get() = dailyVolume; set(value) { dailyVolume = value }
    var averageVolume: Money? get() = volumeAverageThreeMonths; set(value) { volumeAverageThreeMonths = value }
    var sharesOutstanding: Money? get() = outstandingShares; set(value) { outstandingShares = value }
    var targetPrice: Money? get() = estimateOneYear; set(value) { estimateOneYear = value }
    var pbRatio: Money? get() = priceBook; set(value) { priceBook = value }
    var priceToSales: Money? get() = priceSales; set(value) { priceSales = value }
    /**
     * These four have no setter; the calc fields they read are written under their own names.
     */
    val shares: Money get() = calcSharesOwned
    val marketValue: Money get() = calcValue
    val costPerShare: Money get() = calcCostPerShare
    val transactionCount: Long get() = calcNumTransactions

    /** The two calcTempLots fields hold the open lots while a calculation runs; they are never stored. */
    open class QuoteBase(
        override var newSymbol: String?,
        override var name: String?,
        override var exchange: String?,
        override var currency: String?,
        override var price: Money?,
        override var priceTimeMs: Long?,
        override var dailyChange: Money?,
        override var dailyChangePercent: Money?,
        override var extendedPrice: Money?,
        override var extendedPriceTimeMs: Long?,
        override var extendedChange: Money?,
        override var extendedChangePercent: Money?,
        override var openPrice: Money?,
        override var previousClosePrice: Money?,
        override var bid: Money?,
        override var bidSize: Money?,
        override var ask: Money?,
        override var askSize: Money?,
        override var dailyVolume: Money?,
        override var dailyLow: Money?,
        override var dailyHigh: Money?,
        override var yearlyHigh: Money?,
        override var yearlyLow: Money?,
        override var marketCap: Money?,
        override var volumeAverageThreeMonths: Money?,
        override var beta: Money?,
        override var estimateOneYear: Money?,
        override var dividend: Money?,
        override var dividendYield: Money?,
        override var priceEarningsRatio: Money?,
        override var forwardPriceEarningsRatio: Money?,
        override var earningsPerShare: Money?,
        override var forwardEarningsPerShare: Money?,
        override var priceEarningsGrowthRatio: Money?,
        override var bookValue: Money?,
        override var priceBook: Money?,
        override var priceSales: Money?,
        override var outstandingShares: Money?,
        override var dividendDateMs: Long?,
        override var exDividendDateMs: Long?,
        override var shortPercentFloat: Money?,
        override var shortRatio: Money?,
        override var sharesShort: Money?,
        override var sharesShortPrevMonth: Money?,
        override var uid: String,
        override var portfolioUid: String,
        override var sortOrder: Long,
        private var symbol: String,
        override var symbolDisplayOverride: String?,
        override var notes: String?,
        override var serverUserId: String?,
        override var serverLastUpdatedMs: Long,
        override var calcCurrency: String?,
        override var calcCurrencyLocal: String?,
        override var calcValue: Money,
        override var calcValueLocal: Money,
        override var calcSoldValue: Money,
        override var calcSoldValueLocal: Money,
        override var calcCostBasis: Money,
        override var calcCostBasisLocal: Money,
        override var calcSoldCostBasis: Money,
        override var calcSoldCostBasisLocal: Money,
        override var calcCommissions: Money,
        override var calcCommissionsLocal: Money,
        override var calcSellCommissions: Money,
        override var calcSellCommissionsLocal: Money,
        override var calcCostBasisWithoutCommissions: Money,
        override var calcCostBasisWithoutCommissionsLocal: Money,
        override var calcDailyChange: Money,
        override var calcDailyChangeLocal: Money,
        override var calcDailyChangePercent: Money,
        override var calcDailyChangePercentLocal: Money,
        override var calcTotalChange: Money,
        override var calcTotalChangeLocal: Money,
        override var calcTotalChangePercent: Money,
        override var calcTotalChangePercentLocal: Money,
        override var calcRealizedReturn: Money,
        override var calcRealizedReturnLocal: Money,
        override var calcRealizedReturnPercent: Money,
        override var calcRealizedReturnPercentLocal: Money,
        override var calcOverallReturn: Money,
        override var calcOverallReturnLocal: Money,
        override var calcOverallReturnPercent: Money,
        override var calcOverallReturnPercentLocal: Money,
        override var calcDividends: Money,
        override var calcDividendsLocal: Money,
        override var calcNumCurrencies: Long,
        override var calcNumTransactions: Long,
        override var calcSharesOwned: Money,
        override var calcSharesBought: Money,
        override var calcCostPerShare: Money,
        override var calcCostPerShareLocal: Money,
        override var calcTempValue: Money,
        override var calcTempValueLocal: Money,
        override var calcTempCostBasis: Money,
        override var calcTempCostBasisLocal: Money,
        override var calcTempAdjustedCostBasis: Money,
        override var calcTempAdjustedCostBasisLocal: Money,
        override var calcTempLots: Any?,
        override var calcTempLotsLocal: Any?,
        override var calcInvalidMessage: String?,
        override var calcRealizedYtdReturn: Money,
        override var calcRealizedYtdReturnLocal: Money,
        override var statsLoaded: Boolean = false
    ) : Quote {
        // symbol is private in QuoteBase, so these two are the only way to read or change it.
        override fun getSymbol(): String = symbol
        override fun setSymbol(symbol: String) { this.symbol = symbol }
        // The quote uid doubles as the QuoteFields code, which deleteQuotes passes to both of its
        // delete calls.
        override fun getCode(): String = uid
        override fun getFullName(): String = portfolioUid
        // Overwrites the portfolio uid, because QuoteBase keeps no separate fallback name field.
        override fun setFallbackName(fallbackName: String) { portfolioUid = fallbackName }
        override fun getLabel(): String? = symbolDisplayOverride
        override fun setLabel(label: String?) { symbolDisplayOverride = label }
        override fun getAlias(): String? = notes
        override fun setAlias(alias: String?) { notes = alias }
        // The getter reads name but the setter writes uid, so getDescription still returns name
        // after setDescription("q1"); a null argument leaves uid unchanged.
        override fun getDescription(): String? = name
        override fun setDescription(description: String?) { uid = description ?: uid }
        override fun getRevision(): Long = sortOrder
        override fun setRevision(revision: Long) { sortOrder = revision }
        // There is no setter for sequence here; serverLastUpdatedMs is changed through its own
        // property.
        override fun getSequence(): Long = serverLastUpdatedMs
    }
}
