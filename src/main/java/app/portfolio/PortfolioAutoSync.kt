/*
 * Requests a portfolio sync when the AutoSyncPortfolio debug flag is set. syncPortfolio fetches a
 * token through moversOrEmpty on the io scheduler and passes it, with the provider key, to
 * SyncManager.requestSync. It reports the outcome on the main scheduler through the caller's
 * callbacks; sync is the variant with an empty success callback.
 */
package app.portfolio

import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import com.badoo.reaktive.disposable.CompositeDisposable
import com.badoo.reaktive.disposable.addTo
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.observeOn
import com.badoo.reaktive.single.subscribe
import com.badoo.reaktive.single.subscribeOn
import app.util.KoinComponent

class PortfolioAutoSync(
    private val featureFlags: AppPreferences,
    private val portfolioProvider: CachedProvider,
    private val repository: SyncManager
) : KoinComponent {
    private val disposables = CompositeDisposable()

    val manager: SyncManager
        get() = repository

    fun sync() {
        syncPortfolio(onSuccess = {})
    }

    fun syncPortfolio(
        onSuccess: () -> Unit,
        onError: () -> Unit = onSuccess
    ) {
        // With the flag off, neither callback runs.
        if (!featureFlags.isFlagSet(DebugFlag.AutoSyncPortfolio)) {
            return
        }

        // moversOrEmpty turns a failed lookup into its fallback response, so the sync is still
        // requested.
        val moversSingle = moversOrEmpty(portfolioProvider).subscribeOn(ioScheduler)

        // requestSync runs inside map, on the io thread chosen by subscribeOn.
        val syncSingle = moversSingle.map { response ->
                manager.requestSync(
                    portfolioProvider.getKey(),
                    response.token
                )
            }

        val scheduledSync = syncSingle.observeOn(mainScheduler)

        // onSuccess fires once the sync request has finished.
        val subscriber = scheduledSync.subscribe(
            onSuccess = { onSuccess() },
            onError = { e ->
                if (!e.message.equals("Sync already in progress")) {
                    // An error whose message is exactly "Sync already in progress" calls neither
                    // callback. Any other error, including one with a null message, calls onError,
                    // which defaults to onSuccess.
                    onError()
                }
            }
        )

        subscriber.addTo(disposables)
    }
}

/**
 * The server time of the newest portfolio or transaction that a sync brought for [userId]
 * (MarketSession.state), or 0 before any.
 */
fun MarketSession.latestSyncTime(userId: String): Long = if (state.first == userId) state.second else 0L
