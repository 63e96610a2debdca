/*
 * Defines the Koin module that builds the shared portfolio objects as singletons, and a factory
 * that pairs it with a platform module. Defining the module runs setup at once:
 * ServiceContainer.initialize, one logger instance and a Reaktive error handler. Each single is
 * built on first request and pulls its dependencies through get, so requesting
 * SharedAppDependencies resolves every single defined here. The market data single does the most
 * work: it builds a DataHolder, hands it to the cached provider, creates the market data source
 * and a syncing source over it, seeds a default portfolio, then returns the source.
 */
package app.di

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import app.sync.quote.QuoteBackends
import app.portfolio2.AppPreferences
import app.portfolio2.PnlCalculator
import app.portfolio2.StringProvider
import app.portfolio2.StringResource
import com.badoo.reaktive.utils.reaktiveUncaughtErrorHandler
import app.logging.AppLogger
import app.network.NetworkClient
import app.portfolio.BaseAlertManager
import app.portfolio.ConfigManager
import app.portfolio.DataHolder
import app.portfolio.PortfolioAutoSync
import app.portfolio.MarketDataSource
import app.portfolio.Tracker
import app.portfolio.SyncManager
import app.portfolio.MarketSession
import app.portfolio.PortfolioStateHolder
import app.portfolio.SharedAppDependencies
import app.portfolio.FeatureGate
import app.portfolio.CachedProvider
import app.portfolio.DailyMoversViewModel
import app.portfolio.SubscriptionStatus
import cache.DefaultCachedProvider
import app.portfolio.db.PortfolioSeeder
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import org.koin.dsl.module

val appModule = module {
    // Runs once, when the module block executes, before any single is resolved.
    ServiceContainer.initialize()
    // Built outside a single so that the module body and the single share one instance, which Koin
    // hands out rather than constructing.
    val logger = AppLogger()
    single { logger }
    // Errors passed to this handler are ignored
    reaktiveUncaughtErrorHandler = { _: Throwable -> }
    // Koin registers this single under the type of the lambda's last expression, marketDataSource.
    // Resolving it also resolves ConfigManager, StringProvider, AppPreferences and
    // PortfolioStateHolder.
    single {
        val cachedProvider = get<DefaultCachedProvider>()
        // With custom features off, DataHolder still exists with a null source, so
        // createMarketDataSource always receives a status manager.
        val customFeatures = if (ServiceContainer.customFeaturesEnabled()) {
            // Passes the Koin Scope of this definition to the provider.
            DataHolder(cachedProvider.createCustomFeatureSource(this))
        } else {
            DataHolder(null)
        }
        cachedProvider.initializeCustomFeatures(customFeatures)
        customFeatures.trimOldEntries()
        val marketDataSource = cachedProvider.createMarketDataSource(
            configManager = get<ConfigManager>(),
            customFeatureStatusManager = customFeatures,
            stringProvider = get<StringProvider>(),
            settings = get<AppPreferences>(),
            syncState = get<PortfolioStateHolder>(),
        )
        // The returned syncing source is not kept. It receives the same scope, source, preferences
        // and state holder.
        cachedProvider.createSyncingDataSource(
            scope = this,
            marketDataSource = marketDataSource,
            settings = get<AppPreferences>(),
            syncState = get<PortfolioStateHolder>(),
        )
        // Runs on the first resolution of this single, so once per Koin application. The default
        // portfolio name comes from the string provider's formatKey.
        PortfolioSeeder.seedDefaultPortfolio(marketDataSource, get<StringProvider>().formatKey(StringResource.portfolio_defaultName))
        // Last expression, so this is the instance Koin caches for the single.
        marketDataSource
    }
    single {
        PortfolioStateHolder(
            get<AppPreferences>(),
            get<AppLogger>(),
        )
    }
    single {
        SyncManager(
            get<MarketSession>(),
            get<AppLogger>(),
        )
    }
    single {
        PortfolioAutoSync(
            get<AppPreferences>(),
            get<CachedProvider>(),
            get<SyncManager>(),
        )
    }
    single {
        DailyMoversViewModel(
            get<BaseAlertManager>(),
            get<ConfigManager>(),
            get<AppPreferences>(),
            get<AppLogger>(),
            get<MarketDataSource>(),
            get<MarketSession>(),
            get<PortfolioStateHolder>(),
        )
    }
    single {
        PnlCalculator(
            get<AppLogger>(),
            get<MarketDataSource>(),
            get<MarketSession>(),
            get<ConfigManager>(),
            get<AppPreferences>(),
        )
    }
    single {
        ConfigManager(
            get<RemoteConfig>(),
            get<AppPreferences>(),
            get<AppLogger>(),
            get<QuoteBackends>(),
        )
    }
    // Depends on MarketDataSource, so resolving MarketSession (for SyncManager,
    // DailyMoversViewModel or PnlCalculator) first runs the market data single, seeding included.
    single {
        MarketSession(
            get<StringProvider>(),
            get<RemoteConfig>(),
            get<AppPreferences>(),
            get<MarketDataSource>(),
            get<AppLogger>(),
            get<NetworkClient>(),
            get<QuoteBackends>(),
        )
    }
    // RemoteConfig and NetworkClient are not defined here and must come from the platform module.
    single {
        QuoteBackends(
            get<RemoteConfig>(),
            get<NetworkClient>(),
            get<AppLogger>(),
        )
    }
    single {
        SharedAppDependencies(
            get<FeatureGate>(),
            get<BaseAlertManager>(),
            get<MarketSession>(),
            get<PortfolioStateHolder>(),
            get<MarketDataSource>(),
            get<ConfigManager>(),
            get<RemoteConfig>(),
            get<Tracker>(),
            get<DailyMoversViewModel>(),
            get<PnlCalculator>(),
            get<StringProvider>(),
            get<AppLogger>(),
            get<SubscriptionStatus>(),
            get<CachedProvider>(),
            get<AppPreferences>(),
            get<StoreFactory>(),
            get<PortfolioAutoSync>(),
        )
    }
    // Koin resolves lazily, so this registration order does not matter to the singles above that
    // request StoreFactory.
    single<StoreFactory> { DefaultStoreFactory() }
}

/**
 * The platform module comes first and must supply the RemoteConfig, DefaultCachedProvider and other
 * types this module uses but does not define.
 */
fun createKoinApplication(platformModule: Module): KoinApplication = koinApplication {
    // Both modules load into one application, so the get calls in appModule can resolve the
    // platform module's definitions.
    modules(platformModule, appModule)
}
