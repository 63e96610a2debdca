/*
 * Lists the two chart data sources; the enum serializes under a fixed serial name.
 */
package app.data.chart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("co.calderen.shared.data.remote.response.MSPChartSource")
enum class ChartSource {
    YM,
    CoinGecko;
}
