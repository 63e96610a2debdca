/*
 * Copies one server quote result onto a Quote through two extension functions: price data first,
 * then the descriptive fields.
 */
package app.sync.quote

import app.di.RemoteConfig
import app.portfolio.lots.updateFields
import app.portfolio.lots.updatePrice
import app.portfolio4.Quote
import co.calderen.shared.data.remote.response.MspQuoteResult

/** Writes one server quote into a quote: its price when newer than the stored one, and the details it carries. */
object QuoteUpdater {
    fun update(item: Quote, config: RemoteConfig, result: MspQuoteResult) {
        item.updatePrice(config, result.currency, result.time, result.price, result.change, result.changePercent)
        // toLong drops any fraction of the volumes, and a missing volume passes through as null.
        item.updateFields(result.name, result.exchange, result.previousClose, result.open, result.dayHigh, result.dayLow,
            result.fiftyTwoWeekHigh, result.fiftyTwoWeekLow, result.averageVolume?.toLong(), result.volume?.toLong())
    }
}
