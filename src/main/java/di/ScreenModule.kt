package di

import app.portfolio3.FilteredPublisherApi as CalcRepository
import app.portfolio3.CalcRow
import app.portfolio3.SyncDao as ChartData
import app.portfolio3.HoldingCalculations
import app.portfolio3.QuoteTransactionSource as NavigationHost
import app.portfolio3.PortfolioQueries
import app.portfolio3.HoldingCalculationsSql as PortfolioRepository
import app.portfolio3.QuoteAlert
import app.portfolio3.QuoteCustomPrice
import app.portfolio3.CustomPriceRow.Factory as QuoteHistoryFactory
import app.portfolio3.HistoricalRow.Factory as QuoteSnapshotFactory
import app.portfolio3.QuoteStats
import app.portfolio3.QuoteTagOperations as SettingsStore
import app.portfolio3.DrawingSurface
import app.portfolio3.CustomPriceDao as NetworkInfo
import app.portfolio3.QuoteStatsWriter as CacheStore
import app.portfolio3.PortfolioQueryOperations as AnalyticsSink
import app.portfolio3.QuoteTagCategoryOperations as Clock
import app.portfolio3.NewsHistoryApi as LocaleProvider
import dao.QuoteDao as BillingClient
import app.rows.ChartFactoryKt.create
import app.rows.ChartFactoryKt.defaultConfig
import com.squareup.sqldelight.Transacter as TransactionUtils
import com.squareup.sqldelight.db.SqlDriver as Portfolio

/**
 * Screen dependencies come from the provide methods; implementations also carry the
 * TransactionUtils members.
 */
interface ScreenModule : TransactionUtils {
    val repository: PortfolioRepository

    val filteredPublisher: CalcRepository

    val settings: SettingsStore

    val navigation: NavigationHost

    val preferences: DrawingSurface

    val network: NetworkInfo

    val cache: CacheStore

    val analytics: AnalyticsSink

    val clock: Clock

    val storage: ChartData

    val locale: LocaleProvider

    val billing: BillingClient

    val config: PortfolioQueries

    companion object {
        /**
         * The qualifier is built from this interface's class, so each call for ScreenModule yields
         * the same qualifier.
         */
        fun getQualifier(): Portfolio.Schema = defaultConfig(ScreenModule::class)

        /**
         * Everything is passed straight to create with the ScreenModule class token. The argument
         * order here is the order create receives, so reordering parameters changes what each slot
         * is bound to.
         */
        fun createInstance(
            portfolio: Portfolio,
            calcValues: HoldingCalculations.CalcValues,
            alertLevels: QuoteAlert.QuoteAlertLevels,
            pricePair: QuoteCustomPrice.QuotePricePair,
            fieldSet: QuoteStats.FieldSet,
            snapshotFactory: QuoteSnapshotFactory,
            historyFactory: QuoteHistoryFactory,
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
