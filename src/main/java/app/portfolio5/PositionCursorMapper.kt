/*
 * Turns one cursor row into a Quote in two steps: the generated row converter builds
 * PortfolioPositionStats, then CalcInputSnapshotMapper turns that into the Quote.
 */
package app.portfolio5

import app.chart.options.CalcInputSnapshotMapper
import app.portfolio3.PortfolioPositionStats
import app.portfolio4.Quote
import app.rows.QuoteQueries
import app.rows.PortfolioPositionStatsFactory
import com.squareup.sqldelight.db.SqlCursor
import di.ScreenModule

/**
 * A row of the holdings list query (HoldingItemsForListViewQuery: every column of the quote, its
 * holding calculations and its stats, as selectAllWithCalcStats reads them) as a Quote.
 */
object PositionCursorMapper {
    /**
     * Both casts throw ClassCastException if billing or the converted row has another type.
     */
    @JvmStatic
    fun map(screen: ScreenModule, c: SqlCursor): Quote =
        CalcInputSnapshotMapper.toCalcInput(QuoteQueries.RowConverter(PortfolioPositionStatsFactory, screen.billing as QuoteQueries).invoke(c) as PortfolioPositionStats)
}
