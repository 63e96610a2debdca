/*
 * Runs one sync at a time and reports whether a sync is running. startSync wraps
 * SyncApi.buildSyncFlow, turns a wrapper that holds an error or no data into a failed Single, and
 * clears the running flag when the Single finishes. requestSync starts such a sync in the
 * background without a reset and keeps its disposable in jobTracker.
 */
package app.portfolio

import app.data.chart.ChartResponseWrapper
import app.di.CurrencyUtils
import app.errors.WrappedException
import app.logging.AppLogger
import co.calderen.shared.data.remote.response.MSPSyncResponse
import com.badoo.reaktive.disposable.CompositeDisposable
import com.badoo.reaktive.disposable.addTo
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.single.doOnAfterFinally
import com.badoo.reaktive.subject.behavior.BehaviorSubject
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.observeOn
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.singleOfError
import com.badoo.reaktive.single.subscribe
import com.badoo.reaktive.single.subscribeOn

class SyncManager(
    private val context: MarketSession,
    private val httpClient: AppLogger
) {
    /**
     * Starts as false. It is set true as soon as startSync accepts a call, even before the Single
     * is subscribed.
     */
    val syncingState = BehaviorSubject(false)
    private val jobTracker = CompositeDisposable()

    /**
     * Example: error null and data null throws WrappedException(Exception("Empty")), which fails
     * the Single.
     */
    private fun unwrapResponse(wrapper: ChartResponseWrapper<MSPSyncResponse>): MSPSyncResponse {
        return if (wrapper.error != null || wrapper.data == null) {
            throw WrappedException(wrapper.error ?: Exception("Empty"))
        } else {
            wrapper.data!!
        }
    }

    fun startSync(userId: String, token: String, resetLocalData: Boolean): Single<MSPSyncResponse> {
        // A second call while the flag is true fails at once, and no request is built.
        if (syncingState.value) {
            return singleOfError(Throwable("Sync already in progress."))
        }

        syncingState.onNext(true)
        val syncFlow = SyncApi.buildSyncFlow(context, userId, token, resetLocalData)
            .map { wrapper ->
                unwrapResponse(wrapper)
            }

        // Runs after success, error or disposal, so the flag is cleared in every outcome.
        return syncFlow.doOnAfterFinally {
            syncingState.onNext(false)
        }
    }

    fun requestSync(userId: String?, token: String) {
        // Skips the request when userId is null or blank, or when the token is blank.
        if (!userId.isNullOrBlank() && !token.isBlank()) {
            singleOf(Unit).subscribeOn(CurrencyUtils.backgroundScheduler())
                .observeOn(CurrencyUtils.defaultScheduler())
                .flatMap { startSync(userId, token, false) }
                .observeOn(mainScheduler)
                .subscribe(
                    onError = { e1 ->
                        if (!e1.message.equals("Sync already in progress."))
                            httpClient
                    },
                    onSuccess = { httpClient }
                )
                .addTo(jobTracker)
        }
    }
}
