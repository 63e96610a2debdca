/*
 * Defines the state, actions and one-off effects of an MVIKotlin store for the chart screen. The
 * store takes Action values, publishes State, and emits Effect values as labels for errors and for
 * opening the full screen.
 */
package app.chart2

import app.portfolio2.PriceTone
import app.portfolio6.ChartRange
import app.portfolio6.PortfolioValueType
import app.portfolio6.PriceBarBuilder
import com.arkivanov.mvikotlin.core.store.Store

/**
 * MVI contract for chart screen state and user actions.
 */
interface ChartContract : Store<ChartContract.Action, ChartContract.State, ChartContract.Effect> {
    /**
     * Fields without defaults must be given when the state is created. The price series and the
     * range change text start as null, and the tone starts as noColor until they are set.
     */
    data class State(
        val screen: ChartMode,
        val uids: List<String>,
        val useLocalCurrency: Boolean,
        val refreshing: Boolean = false,
        val refreshingText: String = "",
        val displayType: PortfolioValueType,
        val chartRange: ChartRange,
        val priceSeries: PriceBarBuilder? = null,
        val priceSeriesVersion: Long = 0L,
        val rangeChangeText: String? = null,
        val rangeChangeColor: PriceTone = PriceTone.noColor
    )

    sealed class Action {
        /**
         * Carries the same screen, uids and currency flag that State and LaunchFullScreen hold.
         */
        data class Setup(
            val screen: ChartMode,
            val uids: List<String>,
            val useLocalCurrency: Boolean
        ) : Action()

        object Start : Action()

        data class DisplayTypeChanged(val type: PortfolioValueType) : Action()

        object Refresh : Action()

        data class Calculate(val enableDataGranularity: Boolean) : Action()

        data class RangeChanged(val range: ChartRange) : Action()

        /**
         * Asks for a new span as a start index and an end index, and the contract sets no order or
         * bounds on the pair.
         */
        data class RequestRangeChange(
            val requestedStartIndex: Int,
            val requestedEndIndex: Int
        ) : Action()
    }

    sealed class Effect {
        data class LaunchFullScreen(
            val screen: ChartMode,
            val uids: List<String>,
            val useLocalCurrency: Boolean
        ) : Effect()

        data class Error(val message: String) : Effect()
    }
}
