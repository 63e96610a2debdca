/*
 * Holds one flat, read-only record that joins a portfolio entry, a block of computed calc figures
 * and a block of quote figures, and gives it value semantics. Every property is a constructor val,
 * so an instance never changes after it is built. equals, hashCode and toString each walk the
 * constructor properties in declaration order. equals and hashCode must cover the same set of
 * fields, so that equal records always hash alike. toString prints each field under a snake_case
 * key and marks the second uid, portfolio_uid and symbol columns with a trailing underscore.
 */
package app.portfolio3

import app.di.Money as CalcValue

/**
 * This is a plain class rather than a data class, so copy() and componentN() do not exist, and the
 * three overrides below supply value equality and printing by hand. The fields fall into groups:
 * entry fields from uid through serverDeleted, then the altUid, altPortfolioUid, quoteUid and
 * transactionUid identifiers, then the calc block, then the quote block from altSymbol on. In the
 * calc block everything is non-null except the two currency codes and calcInvalidMessage. Most
 * calc amounts come in pairs, one plain and one Local. Adding a constructor field means adding it
 * to equals, hashCode and toString as well, or two records that differ only in that field will
 * compare and hash as equal.
 */
class SelectFirstQuoteCalcStatsWithSymbol(
    val uid: String,
    val portfolioUid: String,
    val sortOrder: Long,
    val symbol: String,
    val symbolDisplayOverride: String?,
    val symbolSort: String,
    val notes: String?,
    val serverSynced: Boolean,
    val updatedAtMs: Long,
    val serverUserId: String?,
    val serverLastUpdatedMs: Long,
    val serverDeleted: Boolean,
    val altUid: String,
    val altPortfolioUid: String?,
    val quoteUid: String?,
    val transactionUid: String?,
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
    val calcNumCurrencies: Long,
    val calcNumTransactions: Long,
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
    val altSymbol: String,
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
    val latestPrice: CalcValue?,
    val latestChange: CalcValue?,
    val latestChangePercent: CalcValue?,
) {
    // Gives value equality over every property, so two separately built records with the same
    // contents count as equal in comparisons and hash-based collections. The check runs in three
    // stages: an identity shortcut, a type check, and then a field-by-field chain in declaration
    // order.
    override fun equals(other: Any?): Boolean {
        // The same reference returns true at once and skips the long chain of comparisons below.
        if (this === other) return true
        // Rejects null and every other type. After this line the smart cast lets the chain read
        // other's fields directly. The class is final by Kotlin default, so no subclass can make
        // this check asymmetric.
        if (other !is SelectFirstQuoteCalcStatsWithSymbol) return false
        // Kotlin == on each pair calls equals and handles nulls itself: two nulls are equal, and
        // null against a value is unequal, so the nullable quote fields need no extra guards. &&
        // short-circuits, so the first mismatch ends the walk. Records with different uids
        // therefore fail on the very first comparison. CalcValue pairs compare by whatever equals
        // app.di.Money defines.
        return uid == other.uid &&
                portfolioUid == other.portfolioUid &&
                sortOrder == other.sortOrder &&
                symbol == other.symbol &&
                symbolDisplayOverride == other.symbolDisplayOverride &&
                symbolSort == other.symbolSort &&
                notes == other.notes &&
                serverSynced == other.serverSynced &&
                updatedAtMs == other.updatedAtMs &&
                serverUserId == other.serverUserId &&
                serverLastUpdatedMs == other.serverLastUpdatedMs &&
                serverDeleted == other.serverDeleted &&
                altUid == other.altUid &&
                altPortfolioUid == other.altPortfolioUid &&
                quoteUid == other.quoteUid &&
                transactionUid == other.transactionUid &&
                calcCurrency == other.calcCurrency &&
                calcCurrencyLocal == other.calcCurrencyLocal &&
                calcValue == other.calcValue &&
                calcValueLocal == other.calcValueLocal &&
                calcSoldValue == other.calcSoldValue &&
                calcSoldValueLocal == other.calcSoldValueLocal &&
                calcCostBasis == other.calcCostBasis &&
                calcCostBasisLocal == other.calcCostBasisLocal &&
                calcSoldCostBasis == other.calcSoldCostBasis &&
                calcSoldCostBasisLocal == other.calcSoldCostBasisLocal &&
                calcCommissions == other.calcCommissions &&
                calcCommissionsLocal == other.calcCommissionsLocal &&
                calcSellCommissions == other.calcSellCommissions &&
                calcSellCommissionsLocal == other.calcSellCommissionsLocal &&
                calcCostBasisWithoutCommissions == other.calcCostBasisWithoutCommissions &&
                calcCostBasisWithoutCommissionsLocal == other.calcCostBasisWithoutCommissionsLocal &&
                calcDailyChange == other.calcDailyChange &&
                calcDailyChangeLocal == other.calcDailyChangeLocal &&
                calcDailyChangePercent == other.calcDailyChangePercent &&
                calcDailyChangePercentLocal == other.calcDailyChangePercentLocal &&
                calcTotalChange == other.calcTotalChange &&
                calcTotalChangeLocal == other.calcTotalChangeLocal &&
                calcTotalChangePercent == other.calcTotalChangePercent &&
                calcTotalChangePercentLocal == other.calcTotalChangePercentLocal &&
                calcRealizedReturn == other.calcRealizedReturn &&
                calcRealizedReturnLocal == other.calcRealizedReturnLocal &&
                calcRealizedReturnPercent == other.calcRealizedReturnPercent &&
                calcRealizedReturnPercentLocal == other.calcRealizedReturnPercentLocal &&
                calcOverallReturn == other.calcOverallReturn &&
                calcOverallReturnLocal == other.calcOverallReturnLocal &&
                calcOverallReturnPercent == other.calcOverallReturnPercent &&
                calcOverallReturnPercentLocal == other.calcOverallReturnPercentLocal &&
                calcDividends == other.calcDividends &&
                calcDividendsLocal == other.calcDividendsLocal &&
                calcNumCurrencies == other.calcNumCurrencies &&
                calcNumTransactions == other.calcNumTransactions &&
                calcSharesOwned == other.calcSharesOwned &&
                calcSharesBought == other.calcSharesBought &&
                calcCostPerShare == other.calcCostPerShare &&
                calcCostPerShareLocal == other.calcCostPerShareLocal &&
                calcTempValue == other.calcTempValue &&
                calcTempValueLocal == other.calcTempValueLocal &&
                calcTempCostBasis == other.calcTempCostBasis &&
                calcTempCostBasisLocal == other.calcTempCostBasisLocal &&
                calcTempAdjustedCostBasis == other.calcTempAdjustedCostBasis &&
                calcTempAdjustedCostBasisLocal == other.calcTempAdjustedCostBasisLocal &&
                calcInvalidMessage == other.calcInvalidMessage &&
                calcRealizedYtdReturn == other.calcRealizedYtdReturn &&
                calcRealizedYtdReturnLocal == other.calcRealizedYtdReturnLocal &&
                altSymbol == other.altSymbol &&
                newSymbol == other.newSymbol &&
                name == other.name &&
                exchange == other.exchange &&
                currency == other.currency &&
                price == other.price &&
                priceTimeMs == other.priceTimeMs &&
                dailyChange == other.dailyChange &&
                dailyChangePercent == other.dailyChangePercent &&
                extendedPrice == other.extendedPrice &&
                extendedPriceTimeMs == other.extendedPriceTimeMs &&
                extendedChange == other.extendedChange &&
                extendedChangePercent == other.extendedChangePercent &&
                openPrice == other.openPrice &&
                previousClosePrice == other.previousClosePrice &&
                bid == other.bid &&
                bidSize == other.bidSize &&
                ask == other.ask &&
                askSize == other.askSize &&
                dailyVolume == other.dailyVolume &&
                dailyLow == other.dailyLow &&
                dailyHigh == other.dailyHigh &&
                yearlyHigh == other.yearlyHigh &&
                yearlyLow == other.yearlyLow &&
                marketCap == other.marketCap &&
                volumeAverageThreeMonths == other.volumeAverageThreeMonths &&
                beta == other.beta &&
                estimateOneYear == other.estimateOneYear &&
                dividend == other.dividend &&
                dividendYield == other.dividendYield &&
                priceEarningsRatio == other.priceEarningsRatio &&
                forwardPriceEarningsRatio == other.forwardPriceEarningsRatio &&
                earningsPerShare == other.earningsPerShare &&
                forwardEarningsPerShare == other.forwardEarningsPerShare &&
                priceEarningsGrowthRatio == other.priceEarningsGrowthRatio &&
                bookValue == other.bookValue &&
                priceBook == other.priceBook &&
                priceSales == other.priceSales &&
                outstandingShares == other.outstandingShares &&
                dividendDateMs == other.dividendDateMs &&
                exDividendDateMs == other.exDividendDateMs &&
                shortPercentFloat == other.shortPercentFloat &&
                shortRatio == other.shortRatio &&
                sharesShort == other.sharesShort &&
                sharesShortPrevMonth == other.sharesShortPrevMonth &&
                latestPrice == other.latestPrice &&
                latestChange == other.latestChange &&
                latestChangePercent == other.latestChangePercent
    }

    // Folds every property into one Int with the multiply-by-31-then-add pattern. It uses the same
    // order and the same fields as equals, so equal instances give equal hashes, provided each
    // field type's own hashCode agrees with its equals.
    override fun hashCode(): Int {
        // Seeds the fold with uid's hash instead of a constant. uid is non-null, so no guard is
        // needed.
        var result = uid.hashCode()
        // Each step computes result = result * 31 + next hash. For example, if uid hashes to 2 and
        // portfolioUid hashes to 3, the result becomes 2 * 31 + 3 = 65. Int arithmetic wraps
        // silently on overflow, which does no harm for a hash.
        result = result * 31 + portfolioUid.hashCode()
        // Long.hashCode xors the high and low 32 bits together, so a small value such as a
        // sortOrder of 5 contributes just 5. Continuing the example, 65 * 31 + 5 = 2020.
        result = result * 31 + sortOrder.hashCode()
        // symbol is non-null, so it hashes directly. The nullable symbolDisplayOverride on the
        // next line needs the guarded form.
        result = result * 31 + symbol.hashCode()
        // A null contributes 0, the same as a value whose hash happens to be 0. That collision is
        // allowed because equals still tells the two apart.
        result = result * 31 + (symbolDisplayOverride?.hashCode() ?: 0)
        result = result * 31 + symbolSort.hashCode()
        result = result * 31 + (notes?.hashCode() ?: 0)
        // A Boolean adds 1 for true and 0 for false. With a running result of 100, serverSynced
        // true gives 100 * 31 + 1 = 3101, and false gives 3100.
        result = result * 31 + (if (serverSynced) 1 else 0)
        // updatedAtMs is a non-null Long, so it hashes the same way as sortOrder above. Timestamps
        // above 32 bits fold their high half in through the xor.
        result = result * 31 + updatedAtMs.hashCode()
        result = result * 31 + (serverUserId?.hashCode() ?: 0)
        result = result * 31 + serverLastUpdatedMs.hashCode()
        result = result * 31 + (if (serverDeleted) 1 else 0)
        // altUid is mixed in at its own position, separate from uid. A record with uid a and
        // altUid b therefore usually hashes differently from one with uid b and altUid a, matching
        // equals, which treats those two as different records.
        result = result * 31 + altUid.hashCode()
        // altPortfolioUid is nullable while altUid is not, so this line guards for null and the
        // one above does not.
        result = result * 31 + (altPortfolioUid?.hashCode() ?: 0)
        result = result * 31 + (quoteUid?.hashCode() ?: 0)
        result = result * 31 + (transactionUid?.hashCode() ?: 0)
        result = result * 31 + (calcCurrency?.hashCode() ?: 0)
        result = result * 31 + (calcCurrencyLocal?.hashCode() ?: 0)
        // From here on the CalcValue amounts are non-null and hash without a guard. If any of
        // these parameters became nullable, its line would need the ?: 0 form used above.
        result = result * 31 + calcValue.hashCode()
        result = result * 31 + calcValueLocal.hashCode()
        result = result * 31 + calcSoldValue.hashCode()
        result = result * 31 + calcSoldValueLocal.hashCode()
        result = result * 31 + calcCostBasis.hashCode()
        result = result * 31 + calcCostBasisLocal.hashCode()
        result = result * 31 + calcSoldCostBasis.hashCode()
        result = result * 31 + calcSoldCostBasisLocal.hashCode()
        result = result * 31 + calcCommissions.hashCode()
        result = result * 31 + calcCommissionsLocal.hashCode()
        result = result * 31 + calcSellCommissions.hashCode()
        result = result * 31 + calcSellCommissionsLocal.hashCode()
        result = result * 31 + calcCostBasisWithoutCommissions.hashCode()
        result = result * 31 + calcCostBasisWithoutCommissionsLocal.hashCode()
        result = result * 31 + calcDailyChange.hashCode()
        result = result * 31 + calcDailyChangeLocal.hashCode()
        result = result * 31 + calcDailyChangePercent.hashCode()
        result = result * 31 + calcDailyChangePercentLocal.hashCode()
        result = result * 31 + calcTotalChange.hashCode()
        result = result * 31 + calcTotalChangeLocal.hashCode()
        result = result * 31 + calcTotalChangePercent.hashCode()
        result = result * 31 + calcTotalChangePercentLocal.hashCode()
        result = result * 31 + calcRealizedReturn.hashCode()
        result = result * 31 + calcRealizedReturnLocal.hashCode()
        result = result * 31 + calcRealizedReturnPercent.hashCode()
        result = result * 31 + calcRealizedReturnPercentLocal.hashCode()
        result = result * 31 + calcOverallReturn.hashCode()
        result = result * 31 + calcOverallReturnLocal.hashCode()
        result = result * 31 + calcOverallReturnPercent.hashCode()
        result = result * 31 + calcOverallReturnPercentLocal.hashCode()
        result = result * 31 + calcDividends.hashCode()
        result = result * 31 + calcDividendsLocal.hashCode()
        // The two Long counters in the calc block hash through Long.hashCode, just as sortOrder
        // does.
        result = result * 31 + calcNumCurrencies.hashCode()
        result = result * 31 + calcNumTransactions.hashCode()
        result = result * 31 + calcSharesOwned.hashCode()
        result = result * 31 + calcSharesBought.hashCode()
        result = result * 31 + calcCostPerShare.hashCode()
        result = result * 31 + calcCostPerShareLocal.hashCode()
        result = result * 31 + calcTempValue.hashCode()
        result = result * 31 + calcTempValueLocal.hashCode()
        result = result * 31 + calcTempCostBasis.hashCode()
        result = result * 31 + calcTempCostBasisLocal.hashCode()
        result = result * 31 + calcTempAdjustedCostBasis.hashCode()
        result = result * 31 + calcTempAdjustedCostBasisLocal.hashCode()
        // calcInvalidMessage is nullable, unlike its CalcValue neighbours, hence the guard in the
        // middle of unguarded lines.
        result = result * 31 + (calcInvalidMessage?.hashCode() ?: 0)
        result = result * 31 + calcRealizedYtdReturn.hashCode()
        result = result * 31 + calcRealizedYtdReturnLocal.hashCode()
        // altSymbol is the only non-null field in the quote block. Every later line guards for
        // null.
        result = result * 31 + altSymbol.hashCode()
        result = result * 31 + (newSymbol?.hashCode() ?: 0)
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (exchange?.hashCode() ?: 0)
        result = result * 31 + (currency?.hashCode() ?: 0)
        // price and the other quote figures are nullable CalcValue. A record whose quote fields
        // are all null still hashes, with each missing field adding 0.
        result = result * 31 + (price?.hashCode() ?: 0)
        // The nullable Long is boxed here, but its hash equals the plain Long.hashCode. A
        // timestamp therefore contributes the same amount whether or not the field is declared
        // nullable.
        result = result * 31 + (priceTimeMs?.hashCode() ?: 0)
        result = result * 31 + (dailyChange?.hashCode() ?: 0)
        result = result * 31 + (dailyChangePercent?.hashCode() ?: 0)
        result = result * 31 + (extendedPrice?.hashCode() ?: 0)
        result = result * 31 + (extendedPriceTimeMs?.hashCode() ?: 0)
        result = result * 31 + (extendedChange?.hashCode() ?: 0)
        result = result * 31 + (extendedChangePercent?.hashCode() ?: 0)
        result = result * 31 + (openPrice?.hashCode() ?: 0)
        result = result * 31 + (previousClosePrice?.hashCode() ?: 0)
        result = result * 31 + (bid?.hashCode() ?: 0)
        result = result * 31 + (bidSize?.hashCode() ?: 0)
        result = result * 31 + (ask?.hashCode() ?: 0)
        result = result * 31 + (askSize?.hashCode() ?: 0)
        result = result * 31 + (dailyVolume?.hashCode() ?: 0)
        result = result * 31 + (dailyLow?.hashCode() ?: 0)
        result = result * 31 + (dailyHigh?.hashCode() ?: 0)
        result = result * 31 + (yearlyHigh?.hashCode() ?: 0)
        result = result * 31 + (yearlyLow?.hashCode() ?: 0)
        result = result * 31 + (marketCap?.hashCode() ?: 0)
        result = result * 31 + (volumeAverageThreeMonths?.hashCode() ?: 0)
        result = result * 31 + (beta?.hashCode() ?: 0)
        result = result * 31 + (estimateOneYear?.hashCode() ?: 0)
        result = result * 31 + (dividend?.hashCode() ?: 0)
        result = result * 31 + (dividendYield?.hashCode() ?: 0)
        result = result * 31 + (priceEarningsRatio?.hashCode() ?: 0)
        result = result * 31 + (forwardPriceEarningsRatio?.hashCode() ?: 0)
        result = result * 31 + (earningsPerShare?.hashCode() ?: 0)
        result = result * 31 + (forwardEarningsPerShare?.hashCode() ?: 0)
        result = result * 31 + (priceEarningsGrowthRatio?.hashCode() ?: 0)
        result = result * 31 + (bookValue?.hashCode() ?: 0)
        result = result * 31 + (priceBook?.hashCode() ?: 0)
        result = result * 31 + (priceSales?.hashCode() ?: 0)
        result = result * 31 + (outstandingShares?.hashCode() ?: 0)
        result = result * 31 + (dividendDateMs?.hashCode() ?: 0)
        // The two dividend date fields are nullable Long timestamps and follow the same boxed-Long
        // rule as priceTimeMs.
        result = result * 31 + (exDividendDateMs?.hashCode() ?: 0)
        result = result * 31 + (shortPercentFloat?.hashCode() ?: 0)
        result = result * 31 + (shortRatio?.hashCode() ?: 0)
        result = result * 31 + (sharesShort?.hashCode() ?: 0)
        result = result * 31 + (sharesShortPrevMonth?.hashCode() ?: 0)
        result = result * 31 + (latestPrice?.hashCode() ?: 0)
        result = result * 31 + (latestChange?.hashCode() ?: 0)
        result = result * 31 + (latestChangePercent?.hashCode() ?: 0)
        // The order of the lines above decides the final number. Moving one line changes every
        // hash value, but equal objects still agree with each other, because both sides use the
        // same order.
        return result
    }

    // Builds a multi-line dump with one field per line, keyed by snake_case names instead of the
    // Kotlin property names. This text is for reading, not for parsing back into an object.
    override fun toString(): String {
        // The raw string is indented to match the code. trimMargin strips each line's leading
        // whitespace up to and including the | marker, and drops the first and last lines because
        // they are blank, so the output begins with the class name line and ends with ]. A null
        // field prints as the text null. The second uid, portfolio_uid and symbol columns print as
        // uid_, portfolio_uid_ and symbol_, which keeps them apart from the first set in the
        // output.
        return """
            |SelectFirstQuoteCalcStatsWithSymbol [
            |  uid: ${uid}
            |  portfolio_uid: ${portfolioUid}
            |  sort_order: ${sortOrder}
            |  symbol: ${symbol}
            |  symbol_display_override: ${symbolDisplayOverride}
            |  symbol_sort: ${symbolSort}
            |  notes: ${notes}
            |  server_synced: ${serverSynced}
            |  updated_at_ms: ${updatedAtMs}
            |  server_user_id: ${serverUserId}
            |  server_last_updated_ms: ${serverLastUpdatedMs}
            |  server_deleted: ${serverDeleted}
            |  uid_: ${altUid}
            |  portfolio_uid_: ${altPortfolioUid}
            |  quote_uid: ${quoteUid}
            |  transaction_uid: ${transactionUid}
            |  calc_currency: ${calcCurrency}
            |  calc_currency_local: ${calcCurrencyLocal}
            |  calc_value: ${calcValue}
            |  calc_value_local: ${calcValueLocal}
            |  calc_sold_value: ${calcSoldValue}
            |  calc_sold_value_local: ${calcSoldValueLocal}
            |  calc_cost_basis: ${calcCostBasis}
            |  calc_cost_basis_local: ${calcCostBasisLocal}
            |  calc_sold_cost_basis: ${calcSoldCostBasis}
            |  calc_sold_cost_basis_local: ${calcSoldCostBasisLocal}
            |  calc_commissions: ${calcCommissions}
            |  calc_commissions_local: ${calcCommissionsLocal}
            |  calc_sell_commissions: ${calcSellCommissions}
            |  calc_sell_commissions_local: ${calcSellCommissionsLocal}
            |  calc_cost_basis_without_commissions: ${calcCostBasisWithoutCommissions}
            |  calc_cost_basis_without_commissions_local: ${calcCostBasisWithoutCommissionsLocal}
            |  calc_daily_change: ${calcDailyChange}
            |  calc_daily_change_local: ${calcDailyChangeLocal}
            |  calc_daily_change_percent: ${calcDailyChangePercent}
            |  calc_daily_change_percent_local: ${calcDailyChangePercentLocal}
            |  calc_total_change: ${calcTotalChange}
            |  calc_total_change_local: ${calcTotalChangeLocal}
            |  calc_total_change_percent: ${calcTotalChangePercent}
            |  calc_total_change_percent_local: ${calcTotalChangePercentLocal}
            |  calc_realized_return: ${calcRealizedReturn}
            |  calc_realized_return_local: ${calcRealizedReturnLocal}
            |  calc_realized_return_percent: ${calcRealizedReturnPercent}
            |  calc_realized_return_percent_local: ${calcRealizedReturnPercentLocal}
            |  calc_overall_return: ${calcOverallReturn}
            |  calc_overall_return_local: ${calcOverallReturnLocal}
            |  calc_overall_return_percent: ${calcOverallReturnPercent}
            |  calc_overall_return_percent_local: ${calcOverallReturnPercentLocal}
            |  calc_dividends: ${calcDividends}
            |  calc_dividends_local: ${calcDividendsLocal}
            |  calc_num_currencies: ${calcNumCurrencies}
            |  calc_num_transactions: ${calcNumTransactions}
            |  calc_shares_owned: ${calcSharesOwned}
            |  calc_shares_bought: ${calcSharesBought}
            |  calc_cost_per_share: ${calcCostPerShare}
            |  calc_cost_per_share_local: ${calcCostPerShareLocal}
            |  calc_temp_value: ${calcTempValue}
            |  calc_temp_value_local: ${calcTempValueLocal}
            |  calc_temp_cost_basis: ${calcTempCostBasis}
            |  calc_temp_cost_basis_local: ${calcTempCostBasisLocal}
            |  calc_temp_adjusted_cost_basis: ${calcTempAdjustedCostBasis}
            |  calc_temp_adjusted_cost_basis_local: ${calcTempAdjustedCostBasisLocal}
            |  calc_invalid_message: ${calcInvalidMessage}
            |  calc_realized_ytd_return: ${calcRealizedYtdReturn}
            |  calc_realized_ytd_return_local: ${calcRealizedYtdReturnLocal}
            |  symbol_: ${altSymbol}
            |  new_symbol: ${newSymbol}
            |  name: ${name}
            |  exchange: ${exchange}
            |  currency: ${currency}
            |  price: ${price}
            |  price_time_ms: ${priceTimeMs}
            |  daily_change: ${dailyChange}
            |  daily_change_percent: ${dailyChangePercent}
            |  extended_price: ${extendedPrice}
            |  extended_price_time_ms: ${extendedPriceTimeMs}
            |  extended_change: ${extendedChange}
            |  extended_change_percent: ${extendedChangePercent}
            |  open_price: ${openPrice}
            |  previous_close_price: ${previousClosePrice}
            |  bid: ${bid}
            |  bid_size: ${bidSize}
            |  ask: ${ask}
            |  ask_size: ${askSize}
            |  daily_volume: ${dailyVolume}
            |  daily_low: ${dailyLow}
            |  daily_high: ${dailyHigh}
            |  yearly_high: ${yearlyHigh}
            |  yearly_low: ${yearlyLow}
            |  market_cap: ${marketCap}
            |  volume_average_three_months: ${volumeAverageThreeMonths}
            |  beta: ${beta}
            |  estimate_one_year: ${estimateOneYear}
            |  dividend: ${dividend}
            |  dividend_yield: ${dividendYield}
            |  price_earnings_ratio: ${priceEarningsRatio}
            |  forward_price_earnings_ratio: ${forwardPriceEarningsRatio}
            |  earnings_per_share: ${earningsPerShare}
            |  forward_earnings_per_share: ${forwardEarningsPerShare}
            |  price_earnings_growth_ratio: ${priceEarningsGrowthRatio}
            |  book_value: ${bookValue}
            |  price_book: ${priceBook}
            |  price_sales: ${priceSales}
            |  outstanding_shares: ${outstandingShares}
            |  dividend_date_ms: ${dividendDateMs}
            |  ex_dividend_date_ms: ${exDividendDateMs}
            |  short_percent_float: ${shortPercentFloat}
            |  short_ratio: ${shortRatio}
            |  shares_short: ${sharesShort}
            |  shares_short_prev_month: ${sharesShortPrevMonth}
            |  latest_price: ${latestPrice}
            |  latest_change: ${latestChange}
            |  latest_change_percent: ${latestChangePercent}
            |]
        """.trimMargin()
    }
}
