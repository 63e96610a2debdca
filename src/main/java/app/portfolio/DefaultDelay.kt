package app.portfolio

import com.badoo.reaktive.maybe.asObservable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.firstOrComplete
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.skip
import com.badoo.reaktive.scheduler.Scheduler
import com.badoo.reaktive.scheduler.computationScheduler
import kotlin.time.Duration.Companion.milliseconds

/**
 * With execute, the first value passes at once and the later ones only after delayMs without a
 * newer one (a burst of table changes re-runs a query once); without, the stream is unchanged.
 */
fun <T> Observable<T>.withDefaultDelay(execute: Boolean, delayMs: Long = 250L, scheduler: Scheduler = computationScheduler): Observable<T> =
    if (!execute) this else merge(firstOrComplete().asObservable(), skip(1).debounce(delayMs.milliseconds, scheduler))
