/*
 * Holds one flat record that pairs a portfolio entry with its calculated position figures and a
 * quote's market data, and gives that record value semantics. The entry part holds identifiers,
 * sort order, symbol, notes and server-sync state. The calculated amounts typed CalcValue are
 * non-null and mostly come in pairs, a plain one and a Local one. The quote fields after symbolTag
 * are all nullable. equals, hashCode and toString each walk the same constructor properties in
 * declaration order, private ones included, and every property is a read-only val set once by the
 * constructor, so nothing here is computed or changed after construction.
 */
package app.portfolio3

import app.di.Money as CalcValue

/**
 * The private properties are symbolSort, the server flags, updatedAtMs, the secondary and link
 * ids, symbolTag and the latest* values. Outside code can't read them, but they still take part in
 * equals, hashCode and toString, so two objects that look alike through their public getters may
 * still be unequal. CalcValue is only an import alias for app.di.Money, so every amount is
 * compared, hashed and printed by Money's own methods.
 */
class SelectQuoteInPortfolio(
    val uid: String,
    val portfolioUid: String,
    val sortOrder: Long,
    val symbol: String,
    val symbolDisplayOverride: String?,
    private val symbolSort: String,
    val notes: String?,
    private val serverSynced: Boolean,
    private val updatedAtMs: Long,
    val serverUserId: String?,
    val serverLastUpdatedMs: Long,
    private val serverDeleted: Boolean,
    private val secondaryUid: String,
    private val secondaryPortfolioUid: String?,
    private val quoteUid: String?,
    private val transactionUid: String?,
    val calcCurrency: String?,
    val calcCurrencyLocal: String?,
    val calcValue: CalcValue,
    val calcValueLocal: CalcValue,
    val calcSoldValue: CalcValue,
    val calcSoldValueLocal: CalcValue,
    val calcCostBasis: CalcValue,
    val calcCostBasisLocal: CalcValue,
    val calcSoldCostBasis: CalcValue,
    val calcSoldCostBasisLocal: CalcValue,
    val calcCommissions: CalcValue,
    val calcCommissionsLocal: CalcValue,
    val calcSellCommissions: CalcValue,
    val calcSellCommissionsLocal: CalcValue,
    val calcCostBasisWithoutCommissions: CalcValue,
    val calcCostBasisWithoutCommissionsLocal: CalcValue,
    val calcDailyChange: CalcValue,
    val calcDailyChangeLocal: CalcValue,
    val calcDailyChangePercent: CalcValue,
    val calcDailyChangePercentLocal: CalcValue,
    val calcTotalChange: CalcValue,
    val calcTotalChangeLocal: CalcValue,
    val calcTotalChangePercent: CalcValue,
    val calcTotalChangePercentLocal: CalcValue,
    val calcRealizedReturn: CalcValue,
    val calcRealizedReturnLocal: CalcValue,
    val calcRealizedReturnPercent: CalcValue,
    val calcRealizedReturnPercentLocal: CalcValue,
    val calcOverallReturn: CalcValue,
    val calcOverallReturnLocal: CalcValue,
    val calcOverallReturnPercent: CalcValue,
    val calcOverallReturnPercentLocal: CalcValue,
    val calcDividends: CalcValue,
    val calcDividendsLocal: CalcValue,
    val numCurrencies: Long,
    val numTransactions: Long,
    val calcSharesOwned: CalcValue,
    val calcSharesBought: CalcValue,
    val calcCostPerShare: CalcValue,
    val calcCostPerShareLocal: CalcValue,
    val calcTempValue: CalcValue,
    val calcTempValueLocal: CalcValue,
    val calcTempCostBasis: CalcValue,
    val calcTempCostBasisLocal: CalcValue,
    val calcTempAdjustedCostBasis: CalcValue,
    val calcTempAdjustedCostBasisLocal: CalcValue,
    val calcInvalidMessage: String?,
    val calcRealizedYtdReturn: CalcValue,
    val calcRealizedYtdReturnLocal: CalcValue,
    private val symbolTag: String,
    val newSymbol: String?,
    val name: String?,
    val exchange: String?,
    val currency: String?,
    val price: CalcValue?,
    val priceTimeMs: Long?,
    val dailyChange: CalcValue?,
    val dailyChangePercent: CalcValue?,
    val extendedPrice: CalcValue?,
    val extendedPriceTimeMs: Long?,
    val extendedChange: CalcValue?,
    val extendedChangePercent: CalcValue?,
    val openPrice: CalcValue?,
    val previousClosePrice: CalcValue?,
    val bid: CalcValue?,
    val bidSize: CalcValue?,
    val ask: CalcValue?,
    val askSize: CalcValue?,
    val dailyVolume: CalcValue?,
    val dailyLow: CalcValue?,
    val dailyHigh: CalcValue?,
    val yearlyHigh: CalcValue?,
    val yearlyLow: CalcValue?,
    val marketCap: CalcValue?,
    val volumeAverageThreeMonths: CalcValue?,
    val beta: CalcValue?,
    val estimateOneYear: CalcValue?,
    val dividend: CalcValue?,
    val dividendYield: CalcValue?,
    val priceEarningsRatio: CalcValue?,
    val forwardPriceEarningsRatio: CalcValue?,
    val earningsPerShare: CalcValue?,
    val forwardEarningsPerShare: CalcValue?,
    val priceEarningsGrowthRatio: CalcValue?,
    val bookValue: CalcValue?,
    val priceBook: CalcValue?,
    val priceSales: CalcValue?,
    val outstandingShares: CalcValue?,
    val dividendDateMs: Long?,
    val exDividendDateMs: Long?,
    val shortPercentFloat: CalcValue?,
    val shortRatio: CalcValue?,
    val sharesShort: CalcValue?,
    val sharesShortPrevMonth: CalcValue?,
    private val latestPrice: CalcValue?,
    private val latestChange: CalcValue?,
    private val latestChangePercent: CalcValue?
) {

    // Gives structural equality over every constructor property, since a plain Kotlin class would
    // otherwise compare by identity. A property added to the constructor has to be added here and
    // in hashCode together, in the same way. If it isn't, equal objects could hash differently and
    // be lost in a HashMap or HashSet.
    override fun equals(other: Any?): Boolean {
        // Takes the identity shortcut: the same instance is equal without walking the long chain
        // of field checks below.
        if (this === other) return true
        // Kotlin classes are final unless marked open, so this check admits only
        // SelectQuoteInPortfolio itself, and null fails it too. After it, a smart cast lets the
        // code read other's private properties, which is allowed inside the same class.
        if (other !is SelectQuoteInPortfolio) return false

        // Compare all fields
        if (uid != other.uid) return false
        // Each check returns false at the first mismatch, so the order of the checks changes only
        // how soon a difference is found, never the result.
        if (portfolioUid != other.portfolioUid) return false
        // sortOrder is a non-null Long compared by value, so two entries that differ only in their
        // position within the portfolio are unequal.
        if (sortOrder != other.sortOrder) return false
        if (symbol != other.symbol) return false
        // For nullable properties, Kotlin's != treats two nulls as equal and a null against a
        // value as unequal, without calling equals on null. Every nullable check below follows the
        // same rule.
        if (symbolDisplayOverride != other.symbolDisplayOverride) return false
        if (symbolSort != other.symbolSort) return false
        if (notes != other.notes) return false
        // The private sync state counts too, here and in the next few checks. A record whose only
        // change is its synced flag, updatedAtMs or deleted flag is therefore a different value.
        if (serverSynced != other.serverSynced) return false
        if (updatedAtMs != other.updatedAtMs) return false
        if (serverUserId != other.serverUserId) return false
        if (serverLastUpdatedMs != other.serverLastUpdatedMs) return false
        if (serverDeleted != other.serverDeleted) return false
        // secondaryUid and secondaryPortfolioUid are checked on their own, apart from uid and
        // portfolioUid. Matching primary ids alone do not make two records equal.
        if (secondaryUid != other.secondaryUid) return false
        if (secondaryPortfolioUid != other.secondaryPortfolioUid) return false
        // The link ids quoteUid and transactionUid are nullable, so a record with no linked
        // transaction equals another only if that one also has none.
        if (quoteUid != other.quoteUid) return false
        if (transactionUid != other.transactionUid) return false
        // The currency codes are nullable strings compared by content, so case or spacing
        // differences make records unequal.
        if (calcCurrency != other.calcCurrency) return false
        if (calcCurrencyLocal != other.calcCurrencyLocal) return false
        // From here the calc amounts are non-null Money values, so each comparison calls
        // Money.equals directly. What counts as the same amount is whatever that method decides.
        if (calcValue != other.calcValue) return false
        // Each amount has a Local twin, and both are checked. A change only in the Local figure
        // still makes the objects unequal.
        if (calcValueLocal != other.calcValueLocal) return false
        if (calcSoldValue != other.calcSoldValue) return false
        if (calcSoldValueLocal != other.calcSoldValueLocal) return false
        if (calcCostBasis != other.calcCostBasis) return false
        if (calcCostBasisLocal != other.calcCostBasisLocal) return false
        if (calcSoldCostBasis != other.calcSoldCostBasis) return false
        if (calcSoldCostBasisLocal != other.calcSoldCostBasisLocal) return false
        if (calcCommissions != other.calcCommissions) return false
        if (calcCommissionsLocal != other.calcCommissionsLocal) return false
        if (calcSellCommissions != other.calcSellCommissions) return false
        if (calcSellCommissionsLocal != other.calcSellCommissionsLocal) return false
        // The without-commissions cost basis is compared as its own stored value. It is not
        // rebuilt from calcCostBasis and calcCommissions.
        if (calcCostBasisWithoutCommissions != other.calcCostBasisWithoutCommissions) return false
        if (calcCostBasisWithoutCommissionsLocal != other.calcCostBasisWithoutCommissionsLocal) return false
        if (calcDailyChange != other.calcDailyChange) return false
        if (calcDailyChangeLocal != other.calcDailyChangeLocal) return false
        if (calcDailyChangePercent != other.calcDailyChangePercent) return false
        if (calcDailyChangePercentLocal != other.calcDailyChangePercentLocal) return false
        // Total change and its percentage are stored separately, so a record whose percent differs
        // while the amount matches is unequal.
        if (calcTotalChange != other.calcTotalChange) return false
        if (calcTotalChangeLocal != other.calcTotalChangeLocal) return false
        if (calcTotalChangePercent != other.calcTotalChangePercent) return false
        if (calcTotalChangePercentLocal != other.calcTotalChangePercentLocal) return false
        if (calcRealizedReturn != other.calcRealizedReturn) return false
        if (calcRealizedReturnLocal != other.calcRealizedReturnLocal) return false
        if (calcRealizedReturnPercent != other.calcRealizedReturnPercent) return false
        if (calcRealizedReturnPercentLocal != other.calcRealizedReturnPercentLocal) return false
        if (calcOverallReturn != other.calcOverallReturn) return false
        if (calcOverallReturnLocal != other.calcOverallReturnLocal) return false
        if (calcOverallReturnPercent != other.calcOverallReturnPercent) return false
        if (calcOverallReturnPercentLocal != other.calcOverallReturnPercentLocal) return false
        if (calcDividends != other.calcDividends) return false
        if (calcDividendsLocal != other.calcDividendsLocal) return false
        // numCurrencies and numTransactions are plain Long counts compared by value. toString
        // labels them calc_num_currencies and calc_num_transactions.
        if (numCurrencies != other.numCurrencies) return false
        if (numTransactions != other.numTransactions) return false
        // calcSharesOwned and calcSharesBought have no Local twin, so each is compared once.
        if (calcSharesOwned != other.calcSharesOwned) return false
        if (calcSharesBought != other.calcSharesBought) return false
        if (calcCostPerShare != other.calcCostPerShare) return false
        if (calcCostPerShareLocal != other.calcCostPerShareLocal) return false
        // The calcTemp amounts take part in equality like the final figures. Two records that
        // differ only in these values are still unequal.
        if (calcTempValue != other.calcTempValue) return false
        if (calcTempValueLocal != other.calcTempValueLocal) return false
        if (calcTempCostBasis != other.calcTempCostBasis) return false
        if (calcTempCostBasisLocal != other.calcTempCostBasisLocal) return false
        if (calcTempAdjustedCostBasis != other.calcTempAdjustedCostBasis) return false
        if (calcTempAdjustedCostBasisLocal != other.calcTempAdjustedCostBasisLocal) return false
        // calcInvalidMessage is a nullable string, so null matches only null.
        if (calcInvalidMessage != other.calcInvalidMessage) return false
        if (calcRealizedYtdReturn != other.calcRealizedYtdReturn) return false
        if (calcRealizedYtdReturnLocal != other.calcRealizedYtdReturnLocal) return false
        // symbolTag is a private, non-null string checked separately from symbol. toString prints
        // it as symbol_.
        if (symbolTag != other.symbolTag) return false
        if (newSymbol != other.newSymbol) return false
        if (name != other.name) return false
        if (exchange != other.exchange) return false
        if (currency != other.currency) return false
        // From price onward every quote figure is nullable Money. Two records with no quote data
        // in a field match there, while a missing value against a present one does not.
        if (price != other.price) return false
        // The Long? timestamps are compared with equals on their boxed values, so equal times
        // match even when they are held in different box objects.
        if (priceTimeMs != other.priceTimeMs) return false
        if (dailyChange != other.dailyChange) return false
        if (dailyChangePercent != other.dailyChangePercent) return false
        if (extendedPrice != other.extendedPrice) return false
        if (extendedPriceTimeMs != other.extendedPriceTimeMs) return false
        if (extendedChange != other.extendedChange) return false
        if (extendedChangePercent != other.extendedChangePercent) return false
        if (openPrice != other.openPrice) return false
        if (previousClosePrice != other.previousClosePrice) return false
        if (bid != other.bid) return false
        if (bidSize != other.bidSize) return false
        if (ask != other.ask) return false
        if (askSize != other.askSize) return false
        if (dailyVolume != other.dailyVolume) return false
        if (dailyLow != other.dailyLow) return false
        if (dailyHigh != other.dailyHigh) return false
        if (yearlyHigh != other.yearlyHigh) return false
        if (yearlyLow != other.yearlyLow) return false
        if (marketCap != other.marketCap) return false
        if (volumeAverageThreeMonths != other.volumeAverageThreeMonths) return false
        if (beta != other.beta) return false
        if (estimateOneYear != other.estimateOneYear) return false
        if (dividend != other.dividend) return false
        if (dividendYield != other.dividendYield) return false
        if (priceEarningsRatio != other.priceEarningsRatio) return false
        if (forwardPriceEarningsRatio != other.forwardPriceEarningsRatio) return false
        if (earningsPerShare != other.earningsPerShare) return false
        if (forwardEarningsPerShare != other.forwardEarningsPerShare) return false
        if (priceEarningsGrowthRatio != other.priceEarningsGrowthRatio) return false
        if (bookValue != other.bookValue) return false
        if (priceBook != other.priceBook) return false
        if (priceSales != other.priceSales) return false
        if (outstandingShares != other.outstandingShares) return false
        if (dividendDateMs != other.dividendDateMs) return false
        if (exDividendDateMs != other.exDividendDateMs) return false
        if (shortPercentFloat != other.shortPercentFloat) return false
        if (shortRatio != other.shortRatio) return false
        if (sharesShort != other.sharesShort) return false
        if (sharesShortPrevMonth != other.sharesShortPrevMonth) return false
        // The private latest* values close the chain, so two records that differ only in them are
        // unequal.
        if (latestPrice != other.latestPrice) return false
        if (latestChange != other.latestChange) return false
        if (latestChangePercent != other.latestChangePercent) return false

        // Reached only when every check above has passed.
        return true
    }

    // Uses the usual multiply-by-31 fold over the same properties, in the same order as equals, so
    // objects that equals accepts get the same hash. Worked example: a uid hash of 1, a
    // portfolioUid hash of 2 and a sortOrder of 5 give 31*1+2 = 33, then 31*33+5 = 1028. Int
    // arithmetic wraps around on overflow.
    override fun hashCode(): Int {
        // uid is non-null, so it seeds the result directly with no null fallback.
        var result = uid.hashCode()
        result = 31 * result + portfolioUid.hashCode()
        // Long.hashCode XORs the high and low 32 bits, so a small value such as 5 adds just 5,
        // while larger values mix in their upper bits.
        result = 31 * result + sortOrder.hashCode()
        result = 31 * result + symbol.hashCode()
        // A null property adds 0, so its step only multiplies the running result by 31. Every
        // nullable property below uses the same null-to-0 rule.
        result = 31 * result + (symbolDisplayOverride?.hashCode() ?: 0)
        result = 31 * result + symbolSort.hashCode()
        result = 31 * result + (notes?.hashCode() ?: 0)
        // A Boolean adds 1 for true and 0 for false, so flipping the sync flag changes the hash
        // just as it changes equality.
        result = 31 * result + (if (serverSynced) 1 else 0)
        result = 31 * result + updatedAtMs.hashCode()
        result = 31 * result + (serverUserId?.hashCode() ?: 0)
        result = 31 * result + serverLastUpdatedMs.hashCode()
        result = 31 * result + (if (serverDeleted) 1 else 0)
        result = 31 * result + secondaryUid.hashCode()
        result = 31 * result + (secondaryPortfolioUid?.hashCode() ?: 0)
        result = 31 * result + (quoteUid?.hashCode() ?: 0)
        result = 31 * result + (transactionUid?.hashCode() ?: 0)
        result = 31 * result + (calcCurrency?.hashCode() ?: 0)
        result = 31 * result + (calcCurrencyLocal?.hashCode() ?: 0)
        // Non-null amounts use Money.hashCode. For hashCode to stay consistent with equals above,
        // Money's hashCode and equals must agree with each other.
        result = 31 * result + calcValue.hashCode()
        result = 31 * result + calcValueLocal.hashCode()
        result = 31 * result + calcSoldValue.hashCode()
        result = 31 * result + calcSoldValueLocal.hashCode()
        result = 31 * result + calcCostBasis.hashCode()
        result = 31 * result + calcCostBasisLocal.hashCode()
        result = 31 * result + calcSoldCostBasis.hashCode()
        result = 31 * result + calcSoldCostBasisLocal.hashCode()
        result = 31 * result + calcCommissions.hashCode()
        result = 31 * result + calcCommissionsLocal.hashCode()
        result = 31 * result + calcSellCommissions.hashCode()
        result = 31 * result + calcSellCommissionsLocal.hashCode()
        result = 31 * result + calcCostBasisWithoutCommissions.hashCode()
        result = 31 * result + calcCostBasisWithoutCommissionsLocal.hashCode()
        result = 31 * result + calcDailyChange.hashCode()
        result = 31 * result + calcDailyChangeLocal.hashCode()
        result = 31 * result + calcDailyChangePercent.hashCode()
        result = 31 * result + calcDailyChangePercentLocal.hashCode()
        result = 31 * result + calcTotalChange.hashCode()
        result = 31 * result + calcTotalChangeLocal.hashCode()
        result = 31 * result + calcTotalChangePercent.hashCode()
        result = 31 * result + calcTotalChangePercentLocal.hashCode()
        result = 31 * result + calcRealizedReturn.hashCode()
        result = 31 * result + calcRealizedReturnLocal.hashCode()
        result = 31 * result + calcRealizedReturnPercent.hashCode()
        result = 31 * result + calcRealizedReturnPercentLocal.hashCode()
        result = 31 * result + calcOverallReturn.hashCode()
        result = 31 * result + calcOverallReturnLocal.hashCode()
        result = 31 * result + calcOverallReturnPercent.hashCode()
        result = 31 * result + calcOverallReturnPercentLocal.hashCode()
        result = 31 * result + calcDividends.hashCode()
        result = 31 * result + calcDividendsLocal.hashCode()
        // The two counts hash like any other Long. For small counts the added term is the count
        // itself.
        result = 31 * result + numCurrencies.hashCode()
        result = 31 * result + numTransactions.hashCode()
        result = 31 * result + calcSharesOwned.hashCode()
        result = 31 * result + calcSharesBought.hashCode()
        result = 31 * result + calcCostPerShare.hashCode()
        result = 31 * result + calcCostPerShareLocal.hashCode()
        result = 31 * result + calcTempValue.hashCode()
        result = 31 * result + calcTempValueLocal.hashCode()
        result = 31 * result + calcTempCostBasis.hashCode()
        result = 31 * result + calcTempCostBasisLocal.hashCode()
        result = 31 * result + calcTempAdjustedCostBasis.hashCode()
        result = 31 * result + calcTempAdjustedCostBasisLocal.hashCode()
        result = 31 * result + (calcInvalidMessage?.hashCode() ?: 0)
        result = 31 * result + calcRealizedYtdReturn.hashCode()
        result = 31 * result + calcRealizedYtdReturnLocal.hashCode()
        // symbolTag is non-null and so has no null fallback, unlike the nullable quote fields that
        // follow it.
        result = 31 * result + symbolTag.hashCode()
        result = 31 * result + (newSymbol?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (exchange?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        // The nullable Long timestamps hash through their boxed Long values, or add 0 when
        // missing.
        result = 31 * result + (priceTimeMs?.hashCode() ?: 0)
        result = 31 * result + (dailyChange?.hashCode() ?: 0)
        result = 31 * result + (dailyChangePercent?.hashCode() ?: 0)
        result = 31 * result + (extendedPrice?.hashCode() ?: 0)
        result = 31 * result + (extendedPriceTimeMs?.hashCode() ?: 0)
        result = 31 * result + (extendedChange?.hashCode() ?: 0)
        result = 31 * result + (extendedChangePercent?.hashCode() ?: 0)
        result = 31 * result + (openPrice?.hashCode() ?: 0)
        result = 31 * result + (previousClosePrice?.hashCode() ?: 0)
        result = 31 * result + (bid?.hashCode() ?: 0)
        result = 31 * result + (bidSize?.hashCode() ?: 0)
        result = 31 * result + (ask?.hashCode() ?: 0)
        result = 31 * result + (askSize?.hashCode() ?: 0)
        result = 31 * result + (dailyVolume?.hashCode() ?: 0)
        result = 31 * result + (dailyLow?.hashCode() ?: 0)
        result = 31 * result + (dailyHigh?.hashCode() ?: 0)
        result = 31 * result + (yearlyHigh?.hashCode() ?: 0)
        result = 31 * result + (yearlyLow?.hashCode() ?: 0)
        result = 31 * result + (marketCap?.hashCode() ?: 0)
        result = 31 * result + (volumeAverageThreeMonths?.hashCode() ?: 0)
        result = 31 * result + (beta?.hashCode() ?: 0)
        result = 31 * result + (estimateOneYear?.hashCode() ?: 0)
        result = 31 * result + (dividend?.hashCode() ?: 0)
        result = 31 * result + (dividendYield?.hashCode() ?: 0)
        result = 31 * result + (priceEarningsRatio?.hashCode() ?: 0)
        result = 31 * result + (forwardPriceEarningsRatio?.hashCode() ?: 0)
        result = 31 * result + (earningsPerShare?.hashCode() ?: 0)
        result = 31 * result + (forwardEarningsPerShare?.hashCode() ?: 0)
        result = 31 * result + (priceEarningsGrowthRatio?.hashCode() ?: 0)
        result = 31 * result + (bookValue?.hashCode() ?: 0)
        result = 31 * result + (priceBook?.hashCode() ?: 0)
        result = 31 * result + (priceSales?.hashCode() ?: 0)
        result = 31 * result + (outstandingShares?.hashCode() ?: 0)
        result = 31 * result + (dividendDateMs?.hashCode() ?: 0)
        result = 31 * result + (exDividendDateMs?.hashCode() ?: 0)
        result = 31 * result + (shortPercentFloat?.hashCode() ?: 0)
        result = 31 * result + (shortRatio?.hashCode() ?: 0)
        result = 31 * result + (sharesShort?.hashCode() ?: 0)
        result = 31 * result + (sharesShortPrevMonth?.hashCode() ?: 0)
        // The private latest* values are folded in last, just as they are checked last in equals.
        result = 31 * result + (latestPrice?.hashCode() ?: 0)
        result = 31 * result + (latestChange?.hashCode() ?: 0)
        result = 31 * result + (latestChangePercent?.hashCode() ?: 0)
        // Reordering the steps would change every hash value but not equality. It would still
        // break hashes saved and compared across versions of this method.
        return result
    }

    // Builds a multi-line text listing every property, one per line. trimMargin strips each line's
    // leading whitespace up to and including the '|' and drops the blank first and last lines, so
    // the text starts at the header. Nulls print as "null" and amounts print through
    // Money.toString. Some labels differ from the property names: uid_, portfolio_uid_ and symbol_
    // stand for secondaryUid, secondaryPortfolioUid and symbolTag. Private properties are printed
    // as well.
    override fun toString(): String = """
  |SelectQuotesInPortfolios [
  |  uid: $uid
  |  portfolio_uid: $portfolioUid
  |  sort_order: $sortOrder
  |  symbol: $symbol
  |  symbol_display_override: $symbolDisplayOverride
  |  symbol_sort: $symbolSort
  |  notes: $notes
  |  server_synced: $serverSynced
  |  updated_at_ms: $updatedAtMs
  |  server_user_id: $serverUserId
  |  server_last_updated_ms: $serverLastUpdatedMs
  |  server_deleted: $serverDeleted
  |  uid_: $secondaryUid
  |  portfolio_uid_: $secondaryPortfolioUid
  |  quote_uid: $quoteUid
  |  transaction_uid: $transactionUid
  |  calc_currency: $calcCurrency
  |  calc_currency_local: $calcCurrencyLocal
  |  calc_value: $calcValue
  |  calc_value_local: $calcValueLocal
  |  calc_sold_value: $calcSoldValue
  |  calc_sold_value_local: $calcSoldValueLocal
  |  calc_cost_basis: $calcCostBasis
  |  calc_cost_basis_local: $calcCostBasisLocal
  |  calc_sold_cost_basis: $calcSoldCostBasis
  |  calc_sold_cost_basis_local: $calcSoldCostBasisLocal
  |  calc_commissions: $calcCommissions
  |  calc_commissions_local: $calcCommissionsLocal
  |  calc_sell_commissions: $calcSellCommissions
  |  calc_sell_commissions_local: $calcSellCommissionsLocal
  |  calc_cost_basis_without_commissions: $calcCostBasisWithoutCommissions
  |  calc_cost_basis_without_commissions_local: $calcCostBasisWithoutCommissionsLocal
  |  calc_daily_change: $calcDailyChange
  |  calc_daily_change_local: $calcDailyChangeLocal
  |  calc_daily_change_percent: $calcDailyChangePercent
  |  calc_daily_change_percent_local: $calcDailyChangePercentLocal
  |  calc_total_change: $calcTotalChange
  |  calc_total_change_local: $calcTotalChangeLocal
  |  calc_total_change_percent: $calcTotalChangePercent
  |  calc_total_change_percent_local: $calcTotalChangePercentLocal
  |  calc_realized_return: $calcRealizedReturn
  |  calc_realized_return_local: $calcRealizedReturnLocal
  |  calc_realized_return_percent: $calcRealizedReturnPercent
  |  calc_realized_return_percent_local: $calcRealizedReturnPercentLocal
  |  calc_overall_return: $calcOverallReturn
  |  calc_overall_return_local: $calcOverallReturnLocal
  |  calc_overall_return_percent: $calcOverallReturnPercent
  |  calc_overall_return_percent_local: $calcOverallReturnPercentLocal
  |  calc_dividends: $calcDividends
  |  calc_dividends_local: $calcDividendsLocal
  |  calc_num_currencies: $numCurrencies
  |  calc_num_transactions: $numTransactions
  |  calc_shares_owned: $calcSharesOwned
  |  calc_shares_bought: $calcSharesBought
  |  calc_cost_per_share: $calcCostPerShare
  |  calc_cost_per_share_local: $calcCostPerShareLocal
  |  calc_temp_value: $calcTempValue
  |  calc_temp_value_local: $calcTempValueLocal
  |  calc_temp_cost_basis: $calcTempCostBasis
  |  calc_temp_cost_basis_local: $calcTempCostBasisLocal
  |  calc_temp_adjusted_cost_basis: $calcTempAdjustedCostBasis
  |  calc_temp_adjusted_cost_basis_local: $calcTempAdjustedCostBasisLocal
  |  calc_invalid_message: $calcInvalidMessage
  |  calc_realized_ytd_return: $calcRealizedYtdReturn
  |  calc_realized_ytd_return_local: $calcRealizedYtdReturnLocal
  |  symbol_: $symbolTag
  |  new_symbol: $newSymbol
  |  name: $name
  |  exchange: $exchange
  |  currency: $currency
  |  price: $price
  |  price_time_ms: $priceTimeMs
  |  daily_change: $dailyChange
  |  daily_change_percent: $dailyChangePercent
  |  extended_price: $extendedPrice
  |  extended_price_time_ms: $extendedPriceTimeMs
  |  extended_change: $extendedChange
  |  extended_change_percent: $extendedChangePercent
  |  open_price: $openPrice
  |  previous_close_price: $previousClosePrice
  |  bid: $bid
  |  bid_size: $bidSize
  |  ask: $ask
  |  ask_size: $askSize
  |  daily_volume: $dailyVolume
  |  daily_low: $dailyLow
  |  daily_high: $dailyHigh
  |  yearly_high: $yearlyHigh
  |  yearly_low: $yearlyLow
  |  market_cap: $marketCap
  |  volume_average_three_months: $volumeAverageThreeMonths
  |  beta: $beta
  |  estimate_one_year: $estimateOneYear
  |  dividend: $dividend
  |  dividend_yield: $dividendYield
  |  price_earnings_ratio: $priceEarningsRatio
  |  forward_price_earnings_ratio: $forwardPriceEarningsRatio
  |  earnings_per_share: $earningsPerShare
  |  forward_earnings_per_share: $forwardEarningsPerShare
  |  price_earnings_growth_ratio: $priceEarningsGrowthRatio
  |  book_value: $bookValue
  |  price_book: $priceBook
  |  price_sales: $priceSales
  |  outstanding_shares: $outstandingShares
  |  dividend_date_ms: $dividendDateMs
  |  ex_dividend_date_ms: $exDividendDateMs
  |  short_percent_float: $shortPercentFloat
  |  short_ratio: $shortRatio
  |  shares_short: $sharesShort
  |  shares_short_prev_month: $sharesShortPrevMonth
  |  latest_price: $latestPrice
  |  latest_change: $latestChange
  |  latest_change_percent: $latestChangePercent
  |]
  """.trimMargin()
}
