/*
 * Holds the computed figures shared by Portfolio, Security and Transaction, together with the
 * column map that lets those figures be stored in SQL. Each figure is a mutable Money field that
 * starts at Money.million(). Each is marked transient, so Java serialization skips it. The
 * companion's buildColumns extends SqlQueryBuilder's map with these columns. Each subclass starts
 * its own buildColumns from that result and adds its own columns, so every table built from them
 * carries the same calculated columns.
 */
package portfolio

import app.di.Money
import app.sync.SqlQueryBuilder

/**
 * Abstract, so only subclasses are created. They inherit these fields and the SqlQueryBuilder
 * loadFromCursor and toContentValues methods, which they override or call.
 */
abstract class CalculatedRecord : SqlQueryBuilder() {
    // calculated values
    @Transient
    var calcCostPerShare = Money.million()

    @Transient
    var calcSharesOwned = Money.million()

    @Transient
    var calcTotalChange = Money.million()

    @Transient
    var calcTotalChangePercent = Money.million()

    @Transient
    var calcTotalChangePercentLocal = Money.million()

    @Transient
    var calcSoldValue = Money.million()

    @Transient
    var calcSoldCostBasis = Money.million()

    @Transient
    var calcSoldCostBasisLocal = Money.million()

    @Transient
    var calcValue = Money.million()

    @Transient
    var calcCostBasis = Money.million()

    @Transient
    var calcDailyChange = Money.million()

    @Transient
    var calcDailyChangePercent = Money.million()

    @Transient
    var calcDailyChangePercentLocal = Money.million()

    @Transient
    var calcSharesBought = Money.million()

    @Transient
    var calcCommissions = Money.million()

    @Transient
    var calcCommissionsLocal = Money.million()

    @Transient
    var calcCostBasisWithoutCommissions = Money.million()

    @Transient
    var calcSellCommissions = Money.million()

    @Transient
    var calcDividends = Money.million()

    @Transient
    var calcOverallReturn = Money.million()

    @Transient
    var calcOverallReturnPercent = Money.million()

    @Transient
    var calcOverallReturnPercentLocal = Money.million()

    @Transient
    var calcRealizedReturn = Money.million()

    @Transient
    var calcRealizedReturnPercent = Money.million()

    @Transient
    var calcRealizedReturnPercentLocal = Money.million()

    @Transient
    var tempValue = Money.million()

    @Transient
    var tempAdjustedCostBasis = Money.million()

    @Transient
    var tempCostBasis = Money.million()

    /**
     * The remaining fields all carry a Local suffix and declare their Money type explicitly. Their
     * 14 columns form the second block in buildColumns.
     */
    @Transient
    var calcCostPerShareLocal : Money = Money.million()

    @Transient
    var calcTotalChangeLocal : Money = Money.million()

    @Transient
    var calcValueLocal : Money = Money.million()

    @Transient
    var calcCostBasisLocal : Money = Money.million()

    @Transient
    var calcDailyChangeLocal : Money = Money.million()

    @Transient
    var calcOverallReturnLocal : Money = Money.million()

    @Transient
    var calcRealizedReturnLocal : Money = Money.million()

    @Transient
    var calcDividendsLocal : Money = Money.million()

    @Transient
    var tempValueLocal : Money = Money.million()

    @Transient
    var tempAdjustedCostBasisLocal : Money = Money.million()

    @Transient
    var tempCostBasisLocal : Money = Money.million()

    @Transient
    var calcSoldValueLocal : Money = Money.million()

    @Transient
    var calcSellCommissionsLocal : Money = Money.million()

    @Transient
    var calcCostBasisWithoutCommissionsLocal : Money = Money.million()

    companion object {
        // Takes the map from SqlQueryBuilder.buildColumns() and puts 48 name-to-declaration
        // entries into it. Because put replaces an existing value, a key already in the base map
        // would end up with the declaration written here.
        fun buildColumns(): HashMap<String, String> {
            val cols = SqlQueryBuilder.buildColumns()

            // This column has no field in this class, like the five columns at the end. It is the
            // only REAL column here without a 0.0 default, so rows inserted without it hold NULL.
            cols["calcAnnualized"] = "REAL"
            cols["calcCostPerShare"] = "REAL DEFAULT 0.0"
            cols["calcSharesOwned"] = "REAL DEFAULT 0.0"
            cols["calcTotalChange"] = "REAL DEFAULT 0.0"
            cols["calcTotalChangePercent"] = "REAL DEFAULT 0.0"
            cols["calcTotalChangePercentLocal"] = "REAL DEFAULT 0.0"
            cols["calcSoldValue"] = "REAL DEFAULT 0.0"
            cols["calcSoldCostBasis"] = "REAL DEFAULT 0.0"
            cols["calcSoldCostBasisLocal"] = "REAL DEFAULT 0.0"
            cols["calcValue"] = "REAL DEFAULT 0.0"
            cols["calcCostBasis"] = "REAL DEFAULT 0.0"
            cols["calcDailyChange"] = "REAL DEFAULT 0.0"
            cols["calcDailyChangePercent"] = "REAL DEFAULT 0.0"
            cols["calcDailyChangePercentLocal"] = "REAL DEFAULT 0.0"
            cols["calcSharesBought"] = "REAL DEFAULT 0.0"
            cols["calcCommissions"] = "REAL DEFAULT 0.0"
            cols["calcCommissionsLocal"] = "REAL DEFAULT 0.0"
            cols["calcCostBasisWithoutCommissions"] = "REAL DEFAULT 0.0"
            cols["calcSellCommissions"] = "REAL DEFAULT 0.0"
            cols["calcDividends"] = "REAL DEFAULT 0.0"
            cols["calcOverallReturn"] = "REAL DEFAULT 0.0"
            cols["calcOverallReturnPercent"] = "REAL DEFAULT 0.0"
            cols["calcOverallReturnPercentLocal"] = "REAL DEFAULT 0.0"
            cols["calcRealizedReturn"] = "REAL DEFAULT 0.0"
            cols["calcRealizedReturnPercent"] = "REAL DEFAULT 0.0"
            cols["calcRealizedReturnPercentLocal"] = "REAL DEFAULT 0.0"
            cols["tempValue"] = "REAL DEFAULT 0.0"
            cols["tempAdjustedCostBasis"] = "REAL DEFAULT 0.0"
            cols["tempCostBasis"] = "REAL DEFAULT 0.0"

            cols["calcCostPerShareLocal"] = "REAL DEFAULT 0.0"
            cols["calcTotalChangeLocal"] = "REAL DEFAULT 0.0"
            cols["calcValueLocal"] = "REAL DEFAULT 0.0"
            cols["calcCostBasisLocal"] = "REAL DEFAULT 0.0"
            cols["calcDailyChangeLocal"] = "REAL DEFAULT 0.0"
            cols["calcOverallReturnLocal"] = "REAL DEFAULT 0.0"
            cols["calcRealizedReturnLocal"] = "REAL DEFAULT 0.0"
            cols["calcDividendsLocal"] = "REAL DEFAULT 0.0"
            cols["tempValueLocal"] = "REAL DEFAULT 0.0"
            cols["tempAdjustedCostBasisLocal"] = "REAL DEFAULT 0.0"
            cols["tempCostBasisLocal"] = "REAL DEFAULT 0.0"
            cols["calcSoldValueLocal"] = "REAL DEFAULT 0.0"
            cols["calcSellCommissionsLocal"] = "REAL DEFAULT 0.0"
            cols["calcCostBasisWithoutCommissionsLocal"] = "REAL DEFAULT 0.0"

            // The three TEXT columns in this block have no default, so they stay NULL until a
            // value is written.
            cols["calcNumTransactions"] = "LONG DEFAULT 0"
            cols["calcInvalidMessage"] = "TEXT"
            cols["calcCurrency"] = "TEXT"
            cols["calcCurrencyLocal"] = "TEXT"
            cols["calcNumCurrencies"] = "INTEGER DEFAULT 0"

            // Subclasses add to and return this same map. For example, Portfolio puts its eight
            // columns on top of these 48 and the base ones.
            return cols
        }
    }
}
