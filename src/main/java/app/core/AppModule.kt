/*
 * Builds the Koin module that wires the app's shared objects: the Android context, databases,
 * process lifecycle, Firebase, preferences, payments, image loading, HTTP clients and the remote
 * data source, plus two view-model factories. Each `single` block runs once, when its type is
 * first resolved, and the result is reused. Types are matched by Koin from the declared or
 * inferred binding type, so the order of declarations here does not decide the order of creation.
 * The two `OkHttpClient` bindings are told apart by the "default" and "secure" qualifiers.
 * Picasso, the secure client and `RemoteDataSource` all reuse the default client.
 */
package app.core

import android.app.Application
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager

import app.auth.UserAuthViewModel
import cache.DefaultCachedProvider
import app.portfolio.ui2.ChartSubjectTracker
import co.calderen.stocks.data.local.database.AppDatabase
import co.calderen.stocks.data.local.database.BillingAppDatabase
import co.calderen.stocks.data.manager.firebase.FirebaseServerSyncManager
import co.calderen.stocks.ui.screens.home.AppPaymentsManager
import co.calderen.stocks.ui.screens.home.PaymentsManager
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import app.di.FeatureFlag
import app.di.SummaryProvider
import app.di.RemoteConfig
import app.di.FeatureFlag as RemoteConfigKey
import survey.MainModel
import app.portfolio.CachedProvider
import app.portfolio.SubscriptionStatus
import domain.Notifier
import app.portfolio.PortfolioAutoSync
import app.portfolio.FeatureGate
import app.portfolio.Tracker
import com.google.firebase.FirebaseApp
import logging.AppLogger
import managers.AlertManager
import app.portfolio.BaseAlertManager
import managers.AppTheme
import app.ui.support.RatePromptCondition
import app.ui.support.ThemeManager
import app.network.RemoteDataSource
import app.network.buildHttpClient
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import platform.AndroidFeatureFlag
import platform.AndroidNotifier
import app.alerts.StringResolver as AndroidResourceProvider
import app.alerts.SummaryText
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag as PreferenceKey
import app.portfolio2.StringProvider as ResourceProvider
import app.network.NetworkClient
import app.remoteconfig.FirebaseRemoteConfigSource
import app.prefs.PreferencesStore
import app.prefs.LegacyPrefs as UserSettings
import app.database.DatabaseHelper

object AppModule {
    fun createModule(application: Application): Module = module {
        // Core Android components
        single { application }
        // The Application is bound a second time under `Context`, so that `get<Context>()` and
        // every constructor parameter typed `Context` receive the same instance.
        single { application as Context }

        single<SummaryProvider> { SummaryText(get(), get()) }
        single { AndroidFeatureFlag() }

        // Data & persistence
        single { BillingAppDatabase.getInstance(get()) }
        single { AppDatabase.getInstance(get()) }
        single { DatabaseHelper(get()) }
        // The writable database gets its own binding, so it is opened once on first request and
        // then shared by everything that injects it.
        single { get<DatabaseHelper>().writableDatabase }
        single { PortfolioAutoSync(get(), get(), get()) }

        single<Tracker> { AnalyticsTracker() }

        // Process-wide lifecycle
        single<LifecycleOwner> { ProcessLifecycleOwner.get() }
        single<Lifecycle> { get<LifecycleOwner>().lifecycle }

        single<ResourceProvider> { AndroidResourceProvider(get()) }

        // Image loading over the default HTTP client
        single {
            val client: OkHttpClient = get(named("default"))
            val picasso = Picasso.Builder(get()).downloader(OkHttp3Downloader(client)).build()
            // `setSingletonInstance` makes `Picasso.get()` return this instance. Picasso rejects a
            // second call in the same process, so this block must run at most once per process.
            Picasso.setSingletonInstance(picasso)
            picasso
        }

        single<FeatureGate> { RatePromptCondition(get(), get(), get(), get(), get()) }
        single { FirebaseApp.initializeApp(get<Context>()) }
        single { UserAuthViewModel(get(), get()) }
        single { FirebaseServerSyncManager(get(), get(), get(), get(), get(), get()) }

        // Shared preferences
        single { PreferenceManager.getDefaultSharedPreferences(get()) }
        single<RemoteConfig> { FirebaseRemoteConfigSource() }

        // Payments
        single<PaymentsManager> { AppPaymentsManager(get(), get(), get(), get(), get()) }
        // `SubscriptionStatus` resolves to the same `PaymentsManager` instance, so both types
        // share one object and its state. This only compiles because `PaymentsManager` is a
        // `SubscriptionStatus`.
        single<SubscriptionStatus> { get<PaymentsManager>() }

        // App services
        single { UserSettings(get(), get(), get()) }
        single<AppPreferences> {
            val store = PreferencesStore()
            val firstRunPending = PreferenceKey.FirstRunPending
            // Carry over the first-run state from the legacy preferences file
            if (store.isFlagSet(firstRunPending) && !get<Context>()
                    .getSharedPreferences("co.calderen.stocks", Context.MODE_PRIVATE)
                    .getBoolean("firstrun", true)
            ) {
                store.setBoolean(firstRunPending, false)
                store.setString(PreferenceKey.LastRunVersion, "Legacy")
            }
            // Storage is attached only after the migration writes, so the store is handed over
            // already corrected.
            store.attachStorage(get())
            store
        }
        single { ThemeManager(get(), get(), get()) }
        single<Notifier> { AndroidNotifier() }
        single { AppTheme(get()) }
        single<CachedProvider> { DefaultCachedProvider(get(), get(), get()) }
        // This binding casts the `CachedProvider` singleton rather than building a new object, so
        // both types share one instance. The cast fails if that binding ever returns another
        // implementation.
        single { get<CachedProvider>() as DefaultCachedProvider }

        // Remote sources
        single<OkHttpClient>(named("default")) {
            val remoteConfig: RemoteConfig = get()
            val preferences: AppPreferences = get()
            val logger: AppLogger = get()
            val userAgent = remoteConfig.getString(RemoteConfigKey.DEFAULT_USER_AGENT)
            val timeoutSeconds = remoteConfig.getLong(RemoteConfigKey.CLIENT_TIMEOUT_SECONDS)
            // The client serves as its own base client once built
            var selfReference: OkHttpClient? = null
            val client = OkHttpClient.Builder().buildHttpClient(
                logger, remoteConfig, preferences, false, userAgent, timeoutSeconds
            ) { selfReference!! }
            selfReference = client
            client
        }
        single<OkHttpClient>(named("secure")) {
            val remoteConfig: RemoteConfig = get()
            val preferences: AppPreferences = get()
            val logger: AppLogger = get()
            // Resolving the secure client forces the default client to be created first.
            val defaultClient: OkHttpClient = get(named("default"))
            val userAgent = remoteConfig.getString(RemoteConfigKey.DEFAULT_USER_AGENT)
            val timeoutSeconds = remoteConfig.getLong(RemoteConfigKey.CLIENT_TIMEOUT_SECONDS)
            val consumerKey = remoteConfig.getString(RemoteConfigKey.YM_MOBILE_CONSUMER_KEY)
            val consumerSecret = remoteConfig.getString(RemoteConfigKey.YM_MOBILE_CONSUMER_SECRET)
            // The positional boolean passed as false to the default client is left out here, so
            // its parameter default applies.
            OkHttpClient.Builder().buildHttpClient(
                logger, remoteConfig, preferences,
                userAgent = userAgent,
                timeoutSeconds = timeoutSeconds,
                consumerKey = consumerKey,
                consumerSecret = consumerSecret
            ) { defaultClient }
        }
        single<NetworkClient> {
            val defaultClient: OkHttpClient = get(named("default"))
            val secureClient: OkHttpClient = get(named("secure"))
            val logger: AppLogger = get()
            val remoteConfig: RemoteConfig = get()
            // `RemoteDataSource` receives both clients, so its calls can use either the default or
            // the secure one.
            RemoteDataSource(remoteConfig, defaultClient, secureClient, logger)
        }

        single<BaseAlertManager> { AlertManager(get()) }
        single { AppDependencies(get(), get(), get(), get(), get(), get(), get(), get()) }

        // Fresh instances on every injection
        factory { MainActivityViewModel(MainModel(get())) }
        factory { ViewActivityViewModel(ChartSubjectTracker()) }
    }
}
