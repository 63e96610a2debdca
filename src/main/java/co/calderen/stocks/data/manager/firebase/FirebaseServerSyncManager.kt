/*
 * Keeps local tag data and a portfolio sync in step with a per-user Firestore area while the
 * lifecycle owner is started. onStart watches sign-in state and, for each signed-in user, merges a
 * tag sync, an update-driven portfolio sync and an empty stream. switchMap drops the previous
 * user's streams whenever sign-in state changes. Both syncs read Firestore through
 * fetchUserCollection, passing it a stored last-update time. onStop clears the shared
 * CompositeDisposable, so syncing runs only between onStart and onStop.
 */
package co.calderen.stocks.data.manager.firebase

import app.portfolio.MarketDataSource
import app.portfolio.MarketSession
import app.portfolio.PortfolioAutoSync
import app.portfolio.latestSyncTime
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.google.firebase.firestore.DocumentChange
import app.auth.withTimeout
import com.google.firebase.Timestamp
import managers.AppTheme
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio3.QuoteTagOperations
import app.rx.addTo
import app.ui.util.FirestoreListeners
import app.util.KoinComponent
import logging.AppLogger
import java.util.concurrent.TimeUnit

class FirebaseServerSyncManager(
    private val preferences: AppPreferences,
    private val database: MarketDataSource,
    private val firestore: AppTheme,
    private val timestampStore: MarketSession,
    private val portfolioSync: PortfolioAutoSync,
    private val executor: AppLogger,
) : DefaultLifecycleObserver, KoinComponent {

    /**
     * Holds the one subscription made in onStart; clear() rather than dispose() leaves it usable
     * when onStart runs again.
     */
    private val disposables = CompositeDisposable()
    private val observeScheduler = Schedulers.io()

    override fun onStart(owner: LifecycleOwner) {
        firestore.observeSignedIn().observeOn(observeScheduler)
            .switchMap { isOnline ->
                val userId = firestore.userId()
                // A signed-out state or a missing user id maps to an empty stream, which through
                // switchMap also cancels any sync still running.
                if (isOnline && userId != null) {
                    Observable.merge(syncUpdates(userId), syncTags(userId), skipSync(userId))
                } else {
                    Observable.empty()
                }
            }
            // Retry 15 seconds after each error.
            .retryWhen { upstream -> upstream.flatMap { Observable.timer(15L, TimeUnit.SECONDS) } }
            .subscribe()
            .addTo(disposables)
    }

    override fun onStop(owner: LifecycleOwner) {
        disposables.clear()
    }

    /**
     * Snapshot changes are written to the local store; after one quiet second, every row not yet
     * uploaded for this user is sent with uploadTags.
     */
    private fun syncTags(userId: String): Observable<Unit> {
        val provider = database.host.dataStore.settings
        return Observable
            .fromCallable { loadLatestUpdate(provider, userId) }
            .observeOn(observeScheduler)
            .flatMap { latest -> userId.fetchUserCollection("tags", latest) }
            // Store the downloaded tags: insert unknown symbols, update known ones.
            .map { changes ->
                changes.forEach { change ->
                    val document = change.document
                    // Safe casts turn missing or wrong-typed fields into null instead of throwing.
                    val symbol = document.get("symbol") as? String
                    val tags = (document.get("tags") as? List<*>)?.filterIsInstance<String>()
                    val updated = (document.get("updated") as? Timestamp)?.toDate()?.time
                    // Changes lacking a symbol or timestamp are skipped; a missing tags list is
                    // stored as empty.
                    if (updated != null && symbol != null) {
                        val symbolTags = tags ?: emptyList()
                        // A row is inserted only when no row exists for the symbol, so a repeated
                        // change for the same symbol updates instead.
                        if (provider.selectBySymbol(symbol).executeAsOneOrNull() == null) {
                            provider.insert(symbol, symbolTags, userId, updated)
                        } else {
                            provider.update(symbolTags, userId, updated, symbol)
                        }
                    }
                }
            }
            .debounce(1L, TimeUnit.SECONDS)
            .map { provider.selectNotUploadedToServer(userId).executeAsList() }
            .flatMapIterable { it }
            .map { entry ->
                firestore.uploadTags(userId, entry.symbol, entry.tags)
            }
    }

    /**
     * Emits nothing and completes at once, so it adds no work to the merge.
     */
    private fun skipSync(userId: String): Observable<Unit> = Observable.empty()

    private fun syncUpdates(userId: String): Observable<Unit> {
        // Read once when the stream for this user is built, not again on later snapshots.
        val latest = timestampStore.latestSyncTime(userId)
        return Observable
            .fromCallable {
                // With the flag set, the portfolio syncs once on subscription and again after each
                // debounced snapshot that has changes.
                if (preferences.isFlagSet(DebugFlag.AutoSyncPortfolio)) {
                    portfolioSync.sync()
                }
            }
            .flatMap {
                userId.fetchUserCollection("sync", latest)
                    .debounce(1L, TimeUnit.SECONDS)
                    .map { documents ->
                        if (documents.isNotEmpty()) {
                            if (preferences.isFlagSet(DebugFlag.AutoSyncPortfolio)) {
                                portfolioSync.sync()
                            }
                        }
                    }
            }
    }

    /**
     * Load latest tag update time, or 0 when there is none.
     */
    private fun loadLatestUpdate(provider: QuoteTagOperations, userId: String): Long {
        // Returns 0 when no row exists.
        return provider.selectLatestServerUpdated(userId).executeAsOneOrNull()?.serverLastUpdatedMs ?: 0L
    }

    /**
     * Builds users/{this}/{path}, passes lastUpdate to withTimeout, observes it with the executor,
     * and emits each snapshot's documentChanges.
     */
    private fun String.fetchUserCollection(
        path: String,
        lastUpdate: Long,
    ): Observable<List<DocumentChange>> =
        firestore.firestore()
            .collection("users")
            .document(this)
            .collection(path)
            .withTimeout(lastUpdate)
            .let { FirestoreListeners.observeSnapshot(it, executor) }
            .map { snapshot -> snapshot.documentChanges }
}
