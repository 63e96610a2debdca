package app.di

import com.arkivanov.mvikotlin.core.store.StoreFactory as Analytics
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory as DefaultAnalytics
import app.sync.quote.QuoteBackends as CacheStore
import app.portfolio2.AppPreferences
import app.portfolio2.PnlCalculator
import app.portfolio2.StringProvider
import app.portfolio2.StringResource
import com.badoo.reaktive.utils.reaktiveUncaughtErrorHandler
import app.logging.AppLogger
import app.network.NetworkClient
import app.portfolio.BaseAlertManager as AlertManager
import app.portfolio.ConfigManager
import app.portfolio.DataHolder as CustomFeatures
import app.portfolio.PortfolioAutoSync as FeatureGate
import app.portfolio.MarketDataSource
import app.portfolio.Tracker as MarketSession
import app.portfolio.SyncManager as PortfolioAutoSync
import app.portfolio.MarketSession as PortfolioRepository
import app.portfolio.PortfolioStateHolder
import app.portfolio.SharedAppDependencies as PortfolioViewModel
import app.portfolio.FeatureGate as QuoteProvider
import app.portfolio.CachedProvider as SubscriptionStatus
import app.portfolio.DailyMoversViewModel as SyncManager
import app.portfolio.SubscriptionStatus as Tracker
import app.di.RemoteConfig as PlatformContext
import cache.DefaultCachedProvider as CachedProvider
import app.portfolio.db.PortfolioSeeder
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Runs once when the module is built, before any definition resolves, so ServiceContainer is
 * initialized before the MarketDataSource factory below checks customFeaturesEnabled().
 */
val appModule = module {
    ServiceContainer.initialize()
    // One logger instance is created at module build time and shared by every get<AppLogger>() in
    // this module.
    val logger = AppLogger()
    single { logger }
    // Errors passed to this handler are ignored
    reaktiveUncaughtErrorHandler = { _: Throwable -> }
    // Untyped single, so it registers under the returned type, the MarketDataSource created below.
    // The feature source, syncing source and seed data are all set up on first resolution.
    single {
        val cachedProvider = get<CachedProvider>()
        // With custom features off, CustomFeatures still exists with a null source, so
        // createMarketDataSource always receives a status manager.
        val customFeatures = if (ServiceContainer.customFeaturesEnabled()) {
            CustomFeatures(cachedProvider.createCustomFeatureSource(this))
        } else {
            CustomFeatures(null)
        }
        // The provider is given the features before start() and before the data source is built,
        // which already depends on them.
        cachedProvider.initializeCustomFeatures(customFeatures)
        customFeatures.trimOldEntries()
        val marketDataSource = cachedProvider.createMarketDataSource(
            configManager = get<ConfigManager>(),
            customFeatureStatusManager = customFeatures,
            stringProvider = get<StringProvider>(),
            settings = get<AppPreferences>(),
            syncState = get<PortfolioStateHolder>(),
        )
        // Its result is discarded; the call is kept for its side effect of wiring syncing onto the
        // data source.
        cachedProvider.createSyncingDataSource(
            scope = this,
            marketDataSource = marketDataSource,
            settings = get<AppPreferences>(),
            syncState = get<PortfolioStateHolder>(),
        )
        // Seeding runs against the fresh data source before it is returned, with the default
        // portfolio name taken from string resources.
        PortfolioSeeder.seedDefaultPortfolio(marketDataSource, get<StringProvider>().formatKey(StringResource.portfolio_defaultName))
        marketDataSource
    }
    single {
        PortfolioStateHolder(
            get<AppPreferences>(),
            get<AppLogger>(),
        )
    }
    single {
        PortfolioAutoSync(
            get<PortfolioRepository>(),
            get<AppLogger>(),
        )
    }
    single {
        FeatureGate(
            get<AppPreferences>(),
            get<SubscriptionStatus>(),
            get<PortfolioAutoSync>(),
        )
    }
    single {
        SyncManager(
            get<AlertManager>(),
            get<ConfigManager>(),
            get<AppPreferences>(),
            get<AppLogger>(),
            get<MarketDataSource>(),
            get<PortfolioRepository>(),
            get<PortfolioStateHolder>(),
        )
    }
    single {
        PnlCalculator(
            get<AppLogger>(),
            get<MarketDataSource>(),
            get<PortfolioRepository>(),
            get<ConfigManager>(),
            get<AppPreferences>(),
        )
    }
    single {
        ConfigManager(
            get<PlatformContext>(),
            get<AppPreferences>(),
            get<AppLogger>(),
            get<CacheStore>(),
        )
    }
    single {
        PortfolioRepository(
            get<StringProvider>(),
            get<PlatformContext>(),
            get<AppPreferences>(),
            get<MarketDataSource>(),
            get<AppLogger>(),
            get<NetworkClient>(),
            get<CacheStore>(),
        )
    }
    single {
        CacheStore(
            get<PlatformContext>(),
            get<NetworkClient>(),
            get<AppLogger>(),
        )
    }
    single {
        PortfolioViewModel(
            get<QuoteProvider>(),
            get<AlertManager>(),
            get<PortfolioRepository>(),
            get<PortfolioStateHolder>(),
            get<MarketDataSource>(),
            get<ConfigManager>(),
            get<PlatformContext>(),
            get<MarketSession>(),
            get<SyncManager>(),
            get<PnlCalculator>(),
            get<StringProvider>(),
            get<AppLogger>(),
            get<Tracker>(),
            get<SubscriptionStatus>(),
            get<AppPreferences>(),
            get<Analytics>(),
            get<FeatureGate>(),
        )
    }
    // Koin resolves lazily, so this registration order does not matter to the singles above that
    // request Analytics.
    single<Analytics> { DefaultAnalytics() }
}

/**
 * The platform module comes first and must supply the PlatformContext, CachedProvider and other
 * types this module uses but does not define.
 */
fun createKoinApplication(platformModule: Module): KoinApplication = koinApplication {
    modules(platformModule, appModule)
}
