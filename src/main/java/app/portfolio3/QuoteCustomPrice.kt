package app.portfolio3

import app.di.Money
import com.squareup.sqldelight.ColumnAdapter
import com.soywiz.klock.DateTime

/**
 * A user-set price for a symbol on a given date. The serverDeleted flag keeps the row so the
 * deletion can still be synced.
 */
data class QuoteCustomPrice(
    val symbol: String,
    val date: DateTime,
    val price: Money,
    val serverUid: String?,
    val serverLastUpdatedMs: Long,
    val serverDeleted: Boolean,
) {
    /** The date as Java code reads it: its unix time in milliseconds. */
    val timestamp: Double get() = date.unixMillis

    /**
     * The date prints through DateTime's own toString, not as the stored Double.
     */
    override fun toString(): String = """
  |QuoteCustomPrice [
  |  symbol: $symbol
  |  date: $date
  |  price: $price
  |  server_uid: $serverUid
  |  server_last_updated_ms: $serverLastUpdatedMs
  |  server_deleted: $serverDeleted
  |]
  """.trimMargin()

    /** Column adapters for the date and price columns. */
    class QuotePricePair(val dateAdapter: ColumnAdapter<DateTime, Long>, val priceAdapter: ColumnAdapter<Money, String>)
}
