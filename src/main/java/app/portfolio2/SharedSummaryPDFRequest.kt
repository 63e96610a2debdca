/*
 * Carries the fields of one shared summary request: user, output file name and folder, date,
 * summary, chart points, allocation slices with their threshold, and holdings.
 */
package app.portfolio2

data class SharedSummaryPDFRequest(
    val quotesWithTransactions:Int,
    var userUid:String,
    var fileName:String,
    var fileDir:String,
    var meta: SharedSummaryPDFRequestMeta,
    var date:String,
    var summary: SharedSummaryPDFRequestDataSummary,
    var historicalPoints: List<HistoricalPoint>,
    var allocationSlices:List<SharedSummaryPDFRequestAllocationSlice>,
    var allocationOthersThreshold:Float,
    var holdings:List<SharedSummaryPDFRequestHolding>
)
