/*
 * Supplies the signed-in identity and the storage stack. The user id and ID token come from
 * UserAuthViewModel, the SQLite driver opens the portfolio database, and createMarketDataSource
 * builds a PortfolioSyncer from the managers it is given. customFeatures stays null until
 * initializeCustomFeatures is called.
 */
package cache

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import app.alerts.PortfolioSyncer
import app.auth.UserAuthViewModel
import app.logging.AppLogger
import app.portfolio.CachedProvider
import app.portfolio.CachedUserIdResponse
import app.portfolio.ConfigManager
import app.portfolio.DataHolder
import app.portfolio.MarketDataSource
import app.portfolio.PortfolioStateHolder
import app.portfolio2.AppPreferences
import app.portfolio2.StringProvider
import app.prefs.LegacyPrefs
import app.theme.AppTheme
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import di.ScreenModule
import org.koin.core.scope.Scope

/**
 * The platform's provider (app.core.AppModule binds it; app.di.appModule gets it as its
 * CachedProvider): the signed-in user's id and cached ID token, the portfolio database driver and
 * the market data source over it.
 */
class DefaultCachedProvider(
    private val logger: AppLogger,
    private val legacyPrefs: LegacyPrefs,
    private val auth: UserAuthViewModel,
) : CachedProvider(), AppTheme {
    /**
     * Written only through initializeCustomFeatures; readers see null before that call.
     */
    var customFeatures: DataHolder? = null
        private set

    /**
     * Returns an empty string when there is no user id, where activeName returns null instead.
     */
    override fun getKey(): String = auth.getUserUid() ?: ""

    override fun activeName(): String? = auth.getUserUid()

    /**
     * Builds a new managers.AppTheme around auth on every call and hands the tags to it.
     */
    override fun updateCategoryTags(user: String, symbol: String, tags: List<String>) = managers.AppTheme(auth).uploadTags(user, symbol, tags)

    /** The last ID token while it is fresh, else a new one (blocking: the caller runs on the IO scheduler); blank when no one is signed in. */
    override fun getProvider(): CachedUserIdResponse {
        if (!auth.hasUser()) return CachedUserIdResponse("", null)
        // A relay with no value counts as time 0 and an empty token, which forces a fresh fetch.
        val (time, token) = auth.getTokenRelay().value ?: Pair(0L, "")
        if (token.isNotEmpty() && !isStale(time)) return CachedUserIdResponse(token, null)
        // blockingGet waits on this thread for the fetched token and rethrows any error from the
        // fetch.
        return CachedUserIdResponse(auth.fetchIdToken().blockingGet(), null)
    }

    /**
     * ScreenModule.getQualifier() is passed as the driver's schema and as its callback's schema;
     * the Context comes from the Koin scope.
     */
    fun createCustomFeatureSource(scope: Scope): SqlDriver =
        AndroidSqliteDriver(ScreenModule.getQualifier(), scope.get<Context>(), DATABASE_NAME, callback = object : AndroidSqliteDriver.Callback(ScreenModule.getQualifier()) {
            // The schema's ON DELETE CASCADE takes a deleted portfolio's quotes and transactions only with foreign keys on.
            override fun onConfigure(db: SupportSQLiteDatabase) = db.setForeignKeyConstraintsEnabled(true)
        })

    fun initializeCustomFeatures(customFeatures: DataHolder) {
        this.customFeatures = customFeatures
    }

    /**
     * Combines this provider's own logger and legacyPrefs with the managers the caller passes in.
     */
    fun createMarketDataSource(
        configManager: ConfigManager,
        customFeatureStatusManager: DataHolder,
        stringProvider: StringProvider,
        settings: AppPreferences,
        syncState: PortfolioStateHolder,
    ): MarketDataSource = PortfolioSyncer(configManager, customFeatureStatusManager, stringProvider, logger, legacyPrefs, settings, syncState)

    /** The data source syncs through PortfolioAutoSync and SyncManager (app.di.appModule); nothing wraps it. */
    fun createSyncingDataSource(
        scope: Scope,
        marketDataSource: MarketDataSource,
        settings: AppPreferences,
        syncState: PortfolioStateHolder,
    ): MarketDataSource = marketDataSource

    companion object {
        /**
         * File name of the SQLite database that the driver opens.
         */
        const val DATABASE_NAME = "portfolio.db"
    }
}
