/*
 * Room entity caching descriptive company data per ticker symbol, keyed by sharedSymbol, with up
 * to three category tags. The original columns use string literals that must equal those built by
 * the 2-to-3 migration. The tag columns use constants shared with the 4-to-5 and 5-to-6
 * migrations. Every field except the symbol is nullable.
 */
package co.calderen.stocks.data.local.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = AppQuoteStats.TABLE_NAME,
    primaryKeys = ["sharedSymbol"]
)
data class AppQuoteStats(
    @ColumnInfo(name = "sharedSymbol")
    var sharedSymbol: String,
    @ColumnInfo(name = "sharedDescription")
    var sharedDescription: String?,
    @ColumnInfo(name = "sharedSecurityName")
    var sharedSecurityName: String?,
    @ColumnInfo(name = "sharedIssueType")
    var sharedIssueType: String?,
    @ColumnInfo(name = "sharedIndustry")
    var sharedIndustry: String?,
    @ColumnInfo(name = "sharedWebsite")
    var sharedWebsite: String?,
    @ColumnInfo(name = "sharedCEO")
    var sharedCEO: String?,
    @ColumnInfo(name = "sharedSector")
    var sharedSector: String?,
    @ColumnInfo(name = "sharedEmployees")
    var sharedEmployees: Long?,
    @ColumnInfo(name = COL_CATEGORY_TAG)
    var categoryTag: String?,
    @ColumnInfo(name = COL_CATEGORY_TAG_2)
    var categoryTag2: String?,
    @ColumnInfo(name = COL_CATEGORY_TAG_3)
    var categoryTag3: String?,
) {
    companion object {
        const val TABLE_NAME = "quoteStats"
        const val COL_CATEGORY_TAG = "categoryTag"
        const val COL_CATEGORY_TAG_2 = "categoryTag2"
        const val COL_CATEGORY_TAG_3 = "categoryTag3"
    }
}
