package co.calderen.stocks.data.manager.firebase

import app.portfolio.MarketDataSource
import app.portfolio.MarketSession
import app.portfolio.PortfolioAutoSync
import app.portfolio.latestSyncTime
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import bl.j_2
import com.google.firebase.firestore.DocumentChange
import app.auth.withTimeout
import ef.r_2
import f6.AppTheme
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio3.PortfolioProvider
import app.network.call
import app.ui.util.observeChanges
import z8.AppLogger
import java.util.concurrent.TimeUnit

class FirebaseServerSyncManager(
    private val preferences: AppPreferences,
    private val database: MarketDataSource,
    private val firestore: AppTheme,
    private val timestampStore: MarketSession,
    private val portfolioSync: PortfolioAutoSync,
    private val executor: AppLogger,
) : DefaultLifecycleObserver, lo.a_2 {

    private val disposables = cl.a_2()
    private val observeScheduler = vl.a_2.d()

    override fun onStart(owner: LifecycleOwner) {
        firestore.observeSignedIn().O(observeScheduler)
            .P { isOnline ->
                val userId = firestore.userId()
                if (isOnline && userId != null) {
                    // Tag and sync updates run side by side for the signed-in user; an error in
                    // either reaches the retry below and restarts the whole set.
                    j_2.C(syncUpdates(userId), syncTags(userId), skipSync(userId))
                } else {
                    // When signed out or without a user id, an empty stream replaces any running
                    // sync, so nothing is fetched until sign-in.
                    j_2.o()
                }
            }
            // Retry 15 seconds after each error.
            .F { upstream -> upstream.q { j_2.S(15L, TimeUnit.SECONDS) } }
            .J()
            .call(disposables)
    }

    override fun onStop(owner: LifecycleOwner) {
        // Disposing here stops all sync streams, and onStart builds them again on the next start.
        disposables.d()
    }

    private fun syncTags(userId: String): j_2<Unit> {
        val provider = database.db().queries().portfolioProvider()
        return j_2
            .w { loadLatestUpdate(provider, userId) }
            .O(observeScheduler)
            .q { latest -> userId.fetchUserCollection("tags", latest) }
            // Store the downloaded tags: insert unknown symbols, update known ones.
            .B { changes ->
                changes.forEach { change ->
                    val document = change.document
                    // A document is stored only when both "symbol" and "updated" are readable; a
                    // missing or non-string tags list is stored as an empty list rather than
                    // skipping the symbol.
                    val symbol = document.get("symbol") as? String
                    val tags = (document.get("tags") as? List<*>)?.filterIsInstance<String>()
                    val updated = (document.get("updated") as? r_2)?.k()?.time
                    if (updated != null && symbol != null) {
                        val symbolTags = tags ?: emptyList()
                        if (provider.selectBySymbol(symbol).e() == null) {
                            provider.insert(symbol, symbolTags, userId, updated)
                        } else {
                            provider.update(symbolTags, userId, updated, symbol)
                        }
                    }
                }
            }
            .k(1L, TimeUnit.SECONDS)
            .B { provider.selectAll(userId).c() }
            .u { it }
            .B { entry ->
                firestore.uploadTags(userId, entry.symbol, entry.tags)
            }
    }

    private fun skipSync(userId: String): j_2<Unit> = j_2.o()

    private fun syncUpdates(userId: String): j_2<Unit> {
        // The sync time is read once, when this stream is built, so later syncs in the same
        // signed-in period keep filtering from that same starting time.
        val latest = timestampStore.latestSyncTime(userId)
        return j_2
            .w {
                // A portfolio sync runs once up front, then again for each non-empty batch of sync
                // documents, and only while the debug flag is enabled.
                if (preferences.isEnabled(DebugFlag.AutoSyncPortfolio)) {
                    portfolioSync.sync()
                }
            }
            .q {
                userId.fetchUserCollection("sync", latest)
                    .k(1L, TimeUnit.SECONDS)
                    .B { documents ->
                        if (documents.isNotEmpty()) {
                            if (preferences.isEnabled(DebugFlag.AutoSyncPortfolio)) {
                                portfolioSync.sync()
                            }
                        }
                    }
            }
    }

    /**
     * Load latest tag update time, or 0 when there is none.
     */
    private fun loadLatestUpdate(provider: PortfolioProvider, userId: String): Long {
        // Returning 0 when no tag row exists for this user means the first fetch asks for changes
        // since time 0, so every stored tag document is downloaded.
        return provider.selectLatest(userId).e()?.updated ?: 0L
    }

    private fun String.fetchUserCollection(
        path: String,
        lastUpdate: Long,
    ): j_2<List<DocumentChange>> =
        firestore.firestore()
            .collection("users")
            .document(this)
            .collection(path)
            .withTimeout(lastUpdate)
            .observeChanges(executor)
            .B { snapshot -> snapshot.documentChanges }
}
