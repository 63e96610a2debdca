/*
 * Declares a database-backed dependency interface: a Transacter that exposes query and data-access
 * objects as read-only properties, and a companion that builds both the schema and an
 * implementation from a SqlDriver. getQualifier supplies the schema. createInstance supplies an
 * implementation by handing the driver, the value arguments and the row factories to create.
 */
package di

import app.portfolio3.FilteredPublisherApi
import app.portfolio3.CalcRow
import app.portfolio3.SyncDao
import app.portfolio3.HoldingCalculations
import app.portfolio3.QuoteTransactionSource
import app.portfolio3.PortfolioQueries
import app.portfolio3.HoldingCalculationsSql
import app.portfolio3.QuoteAlert
import app.portfolio3.QuoteCustomPrice
import app.portfolio3.CustomPriceRow.Factory as CustomPriceRowFactory
import app.portfolio3.HistoricalRow.Factory as HistoricalRowFactory
import app.portfolio3.QuoteStats
import app.portfolio3.QuoteTagOperations
import app.portfolio3.DrawingSurface
import app.portfolio3.CustomPriceDao
import app.portfolio3.QuoteStatsWriter
import app.portfolio3.PortfolioQueryOperations
import app.portfolio3.QuoteTagCategoryOperations
import app.portfolio3.NewsHistoryApi
import dao.QuoteDao
import app.rows.ChartFactoryKt.create
import app.rows.ChartFactoryKt.defaultConfig
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

/**
 * Screen dependencies come from the provide methods; implementations also carry the
 * Transacter members.
 */
interface ScreenModule : Transacter {
    val repository: HoldingCalculationsSql

    val filteredPublisher: FilteredPublisherApi

    val settings: QuoteTagOperations

    val navigation: QuoteTransactionSource

    val preferences: DrawingSurface

    val network: CustomPriceDao

    val cache: QuoteStatsWriter

    val analytics: PortfolioQueryOperations

    val clock: QuoteTagCategoryOperations

    val storage: SyncDao

    val locale: NewsHistoryApi

    val billing: QuoteDao

    val config: PortfolioQueries

    companion object {
        /**
         * Derives the schema from the interface's own class through defaultConfig. createInstance
         * passes the same class token to create.
         */
        fun getQualifier(): SqlDriver.Schema = defaultConfig(ScreenModule::class)

        /**
         * Forwards the interface class first, then the driver, the four value arguments and the
         * three row factories, in the order they are declared. The properties and Transacter
         * members of the returned object come from whatever create builds.
         */
        fun createInstance(
            portfolio: SqlDriver,
            calcValues: HoldingCalculations.CalcValues,
            alertLevels: QuoteAlert.QuoteAlertLevels,
            pricePair: QuoteCustomPrice.QuotePricePair,
            fieldSet: QuoteStats.FieldSet,
            snapshotFactory: HistoricalRowFactory,
            historyFactory: CustomPriceRowFactory,
            calcRowFactory: CalcRow.Factory
        ): ScreenModule = create(
            ScreenModule::class,
            portfolio,
            calcValues,
            alertLevels,
            pricePair,
            fieldSet,
            snapshotFactory,
            historyFactory,
            calcRowFactory
        )
    }
}
