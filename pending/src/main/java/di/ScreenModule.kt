package di

import app.portfolio3.CalcRepository
import app.portfolio3.CalcRow
import app.portfolio3.ChartData
import app.portfolio3.HoldingCalculations
import app.portfolio3.NavigationHost
import app.portfolio3.PortfolioQueries
import app.portfolio3.PortfolioRepository
import app.portfolio3.QuoteAlert
import app.portfolio3.QuoteCustomPrice
import app.portfolio3.QuoteHistoryFactory
import app.portfolio3.QuoteSnapshotFactory
import app.portfolio3.QuoteStats
import app.portfolio3.SettingsStore
import app.portfolio3.DrawingSurface
import app.portfolio3.NetworkInfo
import app.portfolio3.CacheStore
import app.portfolio3.AnalyticsSink
import app.portfolio3.Clock
import app.portfolio3.LocaleProvider
import app.portfolio3.BillingClient
import app.rows.create
import app.rows.defaultConfig
import storage.Portfolio
import transactions.TransactionUtils

/**
 * Screen dependencies come from the provide methods; implementations also carry the
 * TransactionUtils members.
 */
interface ScreenModule : TransactionUtils {
    fun provideRepository(): PortfolioRepository

    fun provideCalcRepository(): CalcRepository

    fun provideSettings(): SettingsStore

    fun provideNavigation(): NavigationHost

    fun providePreferences(): DrawingSurface

    fun provideNetwork(): NetworkInfo

    fun provideCache(): CacheStore

    fun provideAnalytics(): AnalyticsSink

    fun provideClock(): Clock

    fun provideStorage(): ChartData

    fun provideLocale(): LocaleProvider

    fun provideBilling(): BillingClient

    fun provideConfig(): PortfolioQueries

    companion object {
        /**
         * The qualifier is built from this interface's class, so each call for ScreenModule yields
         * the same qualifier.
         */
        fun getQualifier(): Portfolio.Qualifier = defaultConfig(ScreenModule::class)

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
