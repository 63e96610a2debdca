/*
 * Maps integer codes to chart modes; fromValue returns null for unknown codes.
 */
package app.chart2

enum class ChartMode(val value: Int) {
  Overview ( 0 ),
  HistoricalInPortfolio ( 1 ),
  HistoricalInQuote ( 2 );

  companion object {
    fun fromValue(value: Int): ChartMode? {
      return values().firstOrNull { it.value == value }
    }
  }

}
