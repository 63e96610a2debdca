/*
 * Lists the cost-basis methods, each with a stored integer, a CSV label, and title and description
 * resources. It maps stored or imported values back to members and falls back to UNKNOWN for
 * anything it does not recognise.
 */
package app.portfolio6

import app.portfolio2.StringResource

enum class AccountingType(val dbValue: Int, val csvValue : String, val titleRes: StringResource, val descRes: StringResource) {
    FIFO(0, "FIFO",
        StringResource.accounting_fifo,
        StringResource.accounting_fifoDescription
    ),
    LIFO(1, "LIFO",
        StringResource.accounting_lifo,
        StringResource.accounting_lifoDescription
    ),
    WeightedAverage(2, "Weighted Average",
        StringResource.accounting_weightedAverage,
        StringResource.accounting_weightedAverageDescription
    ),
    SpecificLots(3, "Specific Lots",
        StringResource.accounting_specificLots,
        StringResource.accounting_specificLotsDescription
    ),
    HighCost(4, "High Cost",
        StringResource.accounting_highCost,
        StringResource.accounting_highCostDescription
    ),
    LowCost(5, "Low Cost",
        StringResource.accounting_lowCost,
        StringResource.accounting_lowCostDescription
    ),
    UNKNOWN(-1, "Unknown Accounting Type",
        StringResource.addQuoteTransaction_typeUnknown,
        StringResource.generic_clientOutOfDate
    );

    companion object {
        /**
         * Excludes UNKNOWN, which uses -1 and a client-out-of-date description.
         */
        val selectableMethods: List<AccountingType>
            get() = listOf(FIFO, LIFO, WeightedAverage, SpecificLots, HighCost, LowCost)

        /**
         * Looks the value up through byDbValue; for example, 3 gives SpecificLots and 7 gives
         * UNKNOWN.
         */
        fun fromDbValue(dbValue: Int): AccountingType = byDbValue[dbValue] ?: UNKNOWN
        /**
         * Matches the CSV label exactly, case and spaces included, so "fifo" gives UNKNOWN.
         */
        fun fromCsvValue(csvValue: String): AccountingType = values().find { it.csvValue == csvValue } ?: UNKNOWN

        private val byDbValue = AccountingType.values().associateBy { it.dbValue }
    }
}
