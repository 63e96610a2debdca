/*
 * Runs a repeating refresh of daily mover quotes and reports it through three subjects. load
 * cancels the current cycle and calls fetchMovers. fetchMovers turns each tick into a list: the
 * provided one, or PortfolioRepository.listSummaries. It passes non-empty lists to refreshFeed and
 * then publishes them on moversState. loadingState is both the public busy flag and the guard that
 * drops ticks while a load runs. refreshMover refreshes one quote on its own disposable set.
 */
package app.portfolio

import com.soywiz.klock.DateTime
import app.di.CurrencyUtils
import app.logging.AppLogger
import app.portfolio2.AppPreferences
import app.portfolio2.getRefreshFrequencyMillis
import com.badoo.reaktive.observable.observeOn
import app.portfolio4.Quote
import app.portfolio5.PortfolioRepository
import com.badoo.reaktive.disposable.CompositeDisposable
import com.badoo.reaktive.disposable.addTo
import com.badoo.reaktive.observable.concatWith
import com.badoo.reaktive.observable.flatMapSingle
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.notNull
import com.badoo.reaktive.observable.observableInterval
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.single.doOnBeforeSuccess
import com.badoo.reaktive.single.observeOn
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.subscribe
import com.badoo.reaktive.subject.behavior.BehaviorSubject
import com.badoo.reaktive.subject.publish.PublishSubject
import kotlin.time.Duration.Companion.milliseconds

class DailyMoversViewModel(
    private val dailyMoversSource: BaseAlertManager,
    private val configProvider: ConfigManager,
    private val settings: AppPreferences,
    private val portfolioRepository: AppLogger,
    private val moversService: MarketDataSource,
    private val moversCache: MarketSession,
    portfolioState: PortfolioStateHolder
) {
    /**
     * Starts false. It is set true when a tick begins a load, and false on completion, on error,
     * or by cancelPending.
     */
    val loadingState = BehaviorSubject(false)
    val lastUpdated = BehaviorSubject(0L)
    /**
     * This subject does not replay, so only subscribers present when a refresh succeeds receive
     * that list.
     */
    val moversState = PublishSubject<List<Quote>>()

    private val initJobs = CompositeDisposable()
    /**
     * Holds the trigger stream; fetchMovers clears it before building a new one, and cancelPending
     * clears it too.
     */
    private val syncJobs = CompositeDisposable()
    /**
     * Holds refreshMover subscriptions, which cancelPending leaves running.
     */
    private val loadJobs = CompositeDisposable()
    /**
     * Tick period in milliseconds; a value of 0 or less makes fetchMovers fetch once with no
     * repetition.
     */
    private var lastSyncMillis: Long = getRefreshFrequencyMillis(settings)

    init {
        val subscription = portfolioState.overviewRequests.subscribe {
            val refreshFrequencyMillis = getRefreshFrequencyMillis(settings)
            // Only a changed frequency restarts, because an existing interval keeps the period it
            // was built with.
            if (refreshFrequencyMillis != lastSyncMillis) {
                lastSyncMillis = refreshFrequencyMillis
                portfolioRepository
                if (loadingState.value) {
                    // Reached only when a load is in flight. load calls cancelPending first, which
                    // clears the busy flag so the restart is not blocked. With immediately false,
                    // the new stream ticks once at once.
                    load(immediately = false)
                }
            }
        }
        subscription.addTo(initJobs)
    }

    fun load(
        immediately: Boolean = true,
        forceRefresh: Boolean = true,
        providedMovers: List<Quote>? = null
    ) {
        cancelPending()
        fetchMovers(immediately, forceRefresh, providedMovers)
    }

    fun refreshMover(quote: Quote) {
        val local = refreshFeed(
            moversCache,
            configProvider.getConfig(),
            dailyMoversSource,
            false,
            true,
            listOf(quote)
        )

        val scheduled = local.observeOn(mainScheduler)
        val subscriber = scheduled.subscribe(
            onError = { portfolioRepository }
        )
        subscriber.addTo(loadJobs)
    }

    private fun fetchMovers(immediately: Boolean, forceRefresh: Boolean, providedMovers: List<Quote>?) {
        if (loadingState.value) {
            return
        }
        // Example: lastSyncMillis 60000 with immediately false gives one tick now, then interval
        // ticks every 60000 ms. With immediately true, only the interval ticks.
        val makeTrigger = if (lastSyncMillis <= 0) {
            observableOf(Unit)
        } else if (immediately) {
            observableInterval(lastSyncMillis.milliseconds, scheduler = CurrencyUtils.getScheduler())
        } else {
            observableOf(Unit).concatWith(observableInterval(lastSyncMillis.milliseconds, scheduler = CurrencyUtils.getScheduler()))
        }
        syncJobs.clear()
        // Read once, so every tick of this stream uses the same config.
        val config = configProvider.getConfig()

        val flow = makeTrigger.observeOn(mainScheduler).map {
            // A tick arriving during a load yields nothing, skipping that refresh.
            if (loadingState.value) {
                portfolioRepository
                null
            } else {
                portfolioRepository
                loadingState.onNext(true)
                // When providedMovers is given, it is reused unchanged on every tick in place of a
                // listSummaries call.
                val source = providedMovers ?: PortfolioRepository.listSummaries(
                    moversService.host.dataStore,
                    config
                )
                source
            }
        }.notNull().flatMapSingle { daily ->
            if (daily.isNotEmpty()) {
                // Records when the refresh began, not when refreshFeed finished.
                lastUpdated.onNext(DateTime.nowUnixLong())
                val refreshed = refreshFeed(
                    moversCache,
                    config,
                    dailyMoversSource,
                    forceRefresh,
                    true,
                    daily
                )
                // Publishes the list and clears the busy flag before the success reaches the
                // subscriber below.
                refreshed.doOnBeforeSuccess {
                    moversState.onNext(daily)
                    loadingState.onNext(false)
                }
            } else {
                // An empty list publishes nothing and leaves lastUpdated unchanged.
                loadingState.onNext(false)
                singleOf(Unit)
            }
        }

        // An error ends the whole trigger stream, so no further ticks run until load is called
        // again.
        val chained = flow.subscribe(
            onError = {
                portfolioRepository
                loadingState.onNext(false)
            },
            onNext = {
                loadingState.onNext(false)
            }
        )
        chained.addTo(syncJobs)
    }

    /**
     * Disposing syncJobs drops any refresh in flight, so its list is never published.
     */
    fun cancelPending() {
        loadingState.onNext(false)
        syncJobs.clear()
    }
}
