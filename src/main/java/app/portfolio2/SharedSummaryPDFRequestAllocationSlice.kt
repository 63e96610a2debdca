/*
 * Holds one allocation slice: its color, ticker, text percent and raw float.
 */
package app.portfolio2

data class SharedSummaryPDFRequestAllocationSlice(
    var color: SharedColor,
    var ticker:String,
    var percent:String,
    var percentRaw: Float,
)
