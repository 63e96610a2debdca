/*
 * Describes shared company details for a quote symbol plus up to three category tags, and names
 * its table and the three tag columns.
 */
package com.teltetor.common.data.local.database.models

data class AppQuoteStats(
    var sharedSymbol: String?,
    var sharedDescription: String?,
    var sharedSecurityName: String?,
    var sharedIssueType: String?,
    var sharedIndustry: String?,
    var sharedWebsite: String?,
    var sharedCEO: String?,
    var sharedSector: String?,
    var sharedEmployees: Long?,
    var categoryTag: String?,
    var categoryTag2: String?,
    var categoryTag3: String?
) {
    /**
     * Only the table and the category tag columns get name constants; the other fields have none
     * here.
     */
    companion object {
        const val TABLE_NAME = "quoteStats"
        const val COL_CATEGORY_TAG = "categoryTag"
        const val COL_CATEGORY_TAG_2 = "categoryTag2"
        const val COL_CATEGORY_TAG_3 = "categoryTag3"
    }
}
