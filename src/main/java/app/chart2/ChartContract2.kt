/*
 * Declares the chart view contract: the view renders Model snapshots and emits Action events.
 */
package app.chart2

import app.portfolio2.PriceTone
import app.portfolio6.ChartRange
import app.portfolio6.PriceBarBuilder
import app.portfolio6.PortfolioValueType
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer

interface ChartContract2 : ViewRenderer<ChartContract2.Model>, ViewEvents<ChartContract2.Action> {

  sealed class Action {
    object Initialize : Action()
    object Reset : Action()
    /**
     * Setup carries the mode, the item uids and the local-currency flag.
     */
    data class Setup(val type: ChartMode, val uids: List<String>, val useLocalCurrency: Boolean) : Action()
    data class Calculate(val enableDataGranularity: Boolean) : Action()
    data class RangeChanged(val range: ChartRange) : Action()
    data class DisplayTypeChanged(val type: PortfolioValueType) : Action()
    /**
     * Carries the requested start and end indices of the visible range.
     */
    data class RequestRangeChange(val requestedStartIndex: Int, val requestedEndIndex: Int) : Action()

  }
  /**
   * Model holds the refresh state and text, the display type and range, the optional price series
   * with its version, and the range-change text and tone.
   */
  data class Model(
    val refreshing: Boolean,
    val refreshingText: String?,
    val displayType: PortfolioValueType,
    val useLocalCurrency: Boolean,
    val chartRange: ChartRange,
    val priceSeries: PriceBarBuilder?,
    val priceSeriesVersion: Long,
    val rangeChangeText: String?,
    val rangeChangeColor: PriceTone
  )
}
